/*
 * Builds the point set of one 3D curve, picked by stepd, by sampling i = 0, incrementi,
 * 2·incrementi and so on below n, with every coordinate scaled by stepe. Each loop pass maps i to
 * an angle teta, and from it to ex, ey and ez. Depending on the branch, teta turns once every 50
 * units of i or once over n. Points land in coords in visiting order and are then copied flat into
 * vertices as x, y, z triples. All work happens in the constructor, so getVertices can be called
 * straight away.
 */
package astral.worldstriall;

import java.util.Random;

public class Spiral3 {

	/**
	 * Number of coords rows written so far, which is also the index of the next row to fill.
	 */
	int verticeCounter;
	/**
	 * Row count of coords and a third of the length of vertices. With a positive n, a negative
	 * incrementi makes it negative: n=100, incrementi=-3 gives -33 + 1 = -32, and the allocation
	 * below then throws NegativeArraySizeException.
	 */
	int totalN;
	/**
	 * One row per sampled i, holding x, y and z.
	 */
	float[][] coords;
	Random rand;
	/**
	 * Flat copy of coords, three floats per point, in row order.
	 */
	float[] vertices;

	/**
	 * incrementi must be nonzero, because n / incrementi throws ArithmeticException on zero. If
	 * n is 0, totalN is 0 and both arrays are empty.
	 */
	public Spiral3(int n, double stepd, float stepe, int incrementi) {
		verticeCounter = 0;
		// Rounds up: n=100, incrementi=3 gives totalN=34, matching the 34 values of i (0 to 99)
		// the loop visits.
		totalN = n / incrementi + (n % incrementi > 0 ? 1 : 0);

		coords = new float[totalN][3];

		rand = new Random(System.currentTimeMillis());
		vertices = new float[totalN * 3];
		// These start values last only when stepd matches no branch, such as 35, 39 to 41, 63,
		// anything below 1 or above 66, or a fraction; every point is then (0, 0, 0.4f).
		double ex = 0, ey = 0, ez = .4f;
		double teta, phi;
		// stepd selects the shape of the curve
		for (int k = 1; k <= 1; k++)
			for (int i = 0; i < n; i += incrementi) {

				// The outer loop runs once with k = 1: stepd 2 to 5 use a radius of stepe, and
				// stepd 1 and 64 a radius that shrinks from 5*stepe as i grows. Only whole stepd
				// values match, since it is a double compared with ==.
				if (stepd == 1) {
					// expansion 3
					ez = stepe * (5 - (k * stepd * 0.01 * i));
					// teta and phi are equal, so ey and ez both become the radius times sin(teta)
					// and the points lie in the plane y = z. With stepe 1 the radius is 5 at i=0,
					// 4.5 at i=50 and 0 at i=500, and negative after that.
					teta = (Math.PI * 2 * i) / 50;
					phi = (Math.PI * 2 * i) / 50;
					ex = ez * Math.cos(teta);
					ey = ez * Math.sin(phi);
					ez = ez * Math.sin(teta);
				} else if (stepd == 2) {

					// ey uses tan. Near i=12 and 13, where teta is 0.48π and 0.52π, ey jumps to
					// about +15.9 and -15.9 times stepe. Every tan of 2π·i/50 repeats this
					// whenever i modulo 25 is 12 or 13.
					ez = k * stepe;
					teta = (Math.PI * 2 * i) / 50;
					phi = teta;

					ex = ez * Math.cos(teta);
					ey = ez * Math.tan(teta);
					ez = ez * Math.sin(phi);

				} else if (stepd == 3) {
					// sphere
					ez = k * stepe;
					// With an angle of 2π·i/50, an incrementi of 25 visits only teta 0 and π, and
					// an incrementi of 50 always lands on a multiple of 2π. Such branches then
					// collapse onto one or two directions.
					teta = (Math.PI * 2 * i) / 50;
					phi = teta;

					// ex and ey are equal here, so the points lie in the plane x = y.
					ex = ez * Math.cos(teta);
					ey = ez * Math.cos(teta);
					ez = ez * Math.sin(phi);

				} else if (stepd == 4) {
					// finlandia
					ez = k * stepe;
					teta = (Math.PI * 2 * i) / 50;
					phi = teta;

					// ex and ey both follow tan, so the points stay on the plane x = y while ez
					// stays within plus or minus stepe.
					ex = ez * Math.tan(teta);
					ey = ez * Math.tan(teta);
					ez = ez * Math.sin(phi);

				} else if (stepd == 5) {

					// paint
					ez = k * stepe;
					teta = (Math.PI * 2 * i) / 50;
					phi = teta;

					// The points lie in the plane y = z, with ex² + ey² = stepe².
					ex = ez * Math.cos(teta);
					ey = ez * Math.sin(teta);
					ez = ez * Math.sin(phi);
				} else if (stepd == 6) {

					// tubos
					ex = (9 * i - 3) * stepe;
					ez = (9 * i * i - 3 * i)
							* stepe;
					ey = (i * 3 * i - 3) * stepe;

				} else if (stepd == 7) {

					// llamaradas
					teta = (Math.PI * 2 * i) / 50;
					// The factor 9*i - 3*i*i is 0 at i=0 and i=3, 6 at i=1 and i=2, and negative
					// beyond, for example -210 at i=10. It is int arithmetic and stays exact while
					// 3*i*i fits in an int, that is up to i = 26754.
					ez = (9*i - 3*i*i) * stepe * Math.sin(teta);
					// ex and ey share the radius stepe*i*n, so they trace a spiral in x and y that
					// widens with both i and n.
					ex = stepe * i * n * Math.sin(teta);
					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 8) {

					// hoja viva
					ez = (9*i - 3*i*i) * stepe;
					ey = stepe * i * n;
					teta = (Math.PI * 2 * i) / 50;
					// ey holds the unrotated radius here; ex must read it before the next line
					// replaces it with its cos projection.
					ex = ey * Math.sin(teta);
					ey = ey * Math.cos(teta);

				} else if (stepd == 9) {

					// algas
					ex = stepe * i;
					// teta is divided by n instead of 50, so the curve makes one turn over the
					// whole range of i whatever incrementi is. When n/4 is a visited i, teta is
					// π/2 and tan is huge.
					teta = (Math.PI * 2 * i) / n;
					// ez reads the unscaled ex, so this line must come before ex is rescaled.
					ez = ex * Math.tan(teta);
					ex = ex * Math.cos(teta);

					ey = stepe * i * Math.sin(teta);

				} else if (stepd == 10) {

					// algas
					ex = stepe * i;
					teta = (Math.PI * 2 * i) / n;
					ez = ex * Math.tan(teta);
					ex = ex * Math.cos(teta);

					ey = stepe * i * Math.cos(teta);

				} else if (stepd == 11) {

					// cuerda
					ez = (9*i - 3*i*i) * stepe;
					ey = stepe * i * n;
					teta = (Math.PI * 2 * i) / 50;
					ex = ey * Math.sin(teta);
					ey = ey * Math.tan(teta);

				} else if (stepd == 12) {

					// colmillo
					ez = (9*i - 3*i*i) * stepe;
					ey = stepe * i * n;
					teta = (Math.PI * 2 * i) / 50;
					ex = ey * Math.tan(teta);
					ey = ey * Math.cos(teta);

				} else if (stepd == 13) {

					// ondas
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe	* Math.cos(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 14) {

					// mediusa
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe	* Math.tan(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 15) {

					// nudos
					teta = (Math.PI * 2 * i) / 50;

					ez = (9*i -3*i*i) * stepe	* Math.cos(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 16) {

					// aneurisma
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.tan(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 17) {

					// flor
					ex = stepe * i;
					teta = (Math.PI * 2 * i) / n;
					ey = ex * Math.tan(teta);
					// ex and ey take the same product, so the points lie in the plane x = y.
					ex = ex * Math.tan(teta);

					ez = stepe * i * Math.cos(teta);

				} else if (stepd == 18) {

					// algas
					ex = stepe * i;
					teta = (Math.PI * 2 * i) / n;
					ez = ex * Math.tan(teta);
					ex = ex * Math.sin(teta);

					ey = stepe * i * Math.sin(teta);

				} else if (stepd == 19) {

					// membrana
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe		* Math.cos(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.tan(teta);
				} else if (stepd == 20) {

					// bella
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe		* Math.tan(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.tan(teta);

				} else if (stepd == 21) {

					// oreja barco
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.sin(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 22) {

					// rizo
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.sin(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.sin(teta);

				} else if (stepd == 23) {

					// perfil
					teta = (Math.PI * 2 * i) / n;
					// ex and ey trace a circle of radius 1000000*stepe*i, one turn over n. The
					// long cubic term i³ - 3i² is 0 at i=0 and i=3, -2 at i=1 and -4 at i=2.
					ex = 1000000 * stepe * i
								* Math.sin(teta);

					ey = 1000000 * stepe * i * Math.cos(teta);

					// i*i*i is long arithmetic, because 1291³ is greater than 2³¹ − 1.
					ez = ((long) i * i * i - 3L * i * i) * stepe;

				} else if (stepd == 24) {

					// clavija
					teta = (Math.PI * 2 * i) / n;
					// ex is 3i² - 6i times stepe: 0 at i=0 and i=2, -3 at i=1 and 9 at i=3.
					ex = (i *3* i - 6*i)*stepe;
					ey = 100000 * stepe * i
								* Math.sin(teta);

					ez = ((long) i * i * i - 3L * i*i) * stepe;

				} else if (stepd == 25) {

					// hilos
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.sin(teta);

					ex = stepe * i * n * Math.cos(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 26) {

					// fresquera
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.sin(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.tan(teta);

				} else if (stepd == 27) {

					// costilla
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.sin(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.sin(teta);

				} else if (stepd == 28) {

					// refresco
					teta = (Math.PI * 2 * i) / 50;
					ey = (9*i - 3*i*i) * stepe;
					ex = stepe * i * n * Math.sin(teta);
					// ez must read ey while it still holds the unrotated 9*i - 3*i*i product,
					// before the next line overwrites it.
					ez = ey * Math.sin(teta);

					ey = ey * Math.cos(teta);

				} else if (stepd == 29) {

					// bajoplato
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.cos(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.tan(teta);

				} else if (stepd == 30) {

					// bajoplato
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.cos(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.sin(teta);

				} else if (stepd == 31) {

					// bajoplato
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.cos(teta);

					ex = stepe * i * n * Math.cos(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 32) {

					// bajoplato
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.tan(teta);

					ex = stepe * i * n * Math.tan(teta);

					ey = stepe * i * n * Math.tan(teta);

				} else if (stepd == 33) {

					// bajoplato
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.tan(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = stepe * i * n * Math.sin(teta);

				} else if (stepd == 34) {

					// bajoplato
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.tan(teta);

					ex = stepe * i * n * Math.cos(teta);

					ey = stepe * i * n * Math.cos(teta);

				} else if (stepd == 36) {

					// limpiatubos
					teta = (Math.PI * 2 * i) / n;
					ex = (i * 3 * i - 6 * i) * stepe;
					ey = 100000 * stepe
								* i * Math.cos(teta);

					ez = ((long) i * i * i - 3L * i * i) * stepe;

				} else if (stepd == 37) {

					// puente de mando
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.tan(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

				} else if (stepd == 38) {

					// sombrilla
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe
							* Math.cos(teta);

					ex = stepe * i * n * Math.sin(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

				} else if (stepd == 42) {

					// amplifica trama
					teta = (Math.PI * 2 * i) / 50;
					ex = stepe * i * n * Math.cos(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

					ez = (9*i - 3*i*i) * stepe
								* Math.sin(teta);

				} else if (stepd == 43) {

					// telarañas
					teta = (Math.PI * 2 * i) / 50;
					ex = stepe * i * n * Math.cos(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

					// 6*i - 3*i*i is 3 at i=1 and 0 at i=2, so ez turns negative one step before
					// ey does.
					ez = (6*i - 3*i*i) * stepe
								* Math.tan(teta);

				} else if (stepd == 44) {

					// quebrada
					teta = (Math.PI * 2 * i) / 50;
					ex = stepe * i * n * Math.cos(teta);

					ey = (9*i - 3*i*i) * stepe * Math.tan(teta);

					ez = (6*i - 3*i*i) * stepe
								* Math.sin(teta);

				} else if (stepd == 45) {

					// suavizada
					teta = (Math.PI * 2 * i) / 50;
					ex = stepe * i * n * Math.tan(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

					ez = (6*i - 3*i*i) * stepe
								* Math.sin(teta);

				} else if (stepd == 46) {

					// tubo
					teta = (Math.PI * 2 * i) / 50;
					ex = stepe * i * n * Math.tan(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

					ez = (6*i - 3*i*i) * stepe
								* Math.tan(teta);

				} else if (stepd == 47) {

					// cuadriculado
					teta = (Math.PI * 2 * i) / 50;

					ex = stepe * i * n * Math.tan(teta);

					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

					ez = (9*i - 3*i*i) * stepe
								* Math.cos(teta);

				} else if (stepd == 48) {

					// lineas
					teta = (Math.PI * 2 * i) / 50;
					ex = stepe * i * n * Math.tan(teta);

					ey = (9*i - 3*i*i) * stepe * Math.tan(teta);

					ez = (9*i - 3*i*i) * stepe
								* Math.sin(teta);

				} else if (stepd == 49) {

					// rajas
					teta = (Math.PI * 2 * i) / 50;
					ey = (9*i - 3*i*i) * stepe
								* Math.cos(teta);

					ex = (9*i - 3*i*i) * stepe * Math.tan(teta);

					ez = (9*i - 3*i*i) * stepe
								* Math.sin(teta);

				} else if (stepd == 50) {

					// cicatriz
					teta = (Math.PI * 2 * i) / 50;
					ey = (9*i - 3*i*i) * stepe
								* Math.cos(teta);

					ex = (9*i - 3*i*i) * stepe * Math.tan(teta);

					ez = (9*i - 3*i*i) * stepe
								* Math.tan(teta);

				} else if (stepd == 51) {

					// camino
					teta = (Math.PI * 2 * i) / 50;
					ey = (9*i - 3*i*i) * stepe
								* Math.cos(teta);

					ex = ((9*i - 3*i*i) * stepe)
								* Math.sin(teta);

					// This factor is long because it adds i*i*i; at i=10 it is 90 - 300 + 1000 =
					// 790.
					ez = (9L*i - 3L*i*i + (long) i*i*i) * stepe
								* Math.tan(teta);

				} else if (stepd == 52) {

					// fondo
					teta = (Math.PI * 2 * i) / 50;
					// Radius 10*stepe with height stepe*i makes a helix rising stepe per unit of
					// i. The added tan term pushes ex out whenever i modulo 25 is 12 or 13.
					ex = ((10) * stepe)
								* (Math.sin(teta) + Math.tan(teta));

					ey = ((10) * stepe) * Math.cos(teta);

					ez = stepe * i;

				} else if (stepd == 53) {

					// Plain helix of radius 10*stepe, one turn per 50 units of i, rising stepe per
					// unit.
					teta = (Math.PI * 2 * i) / 50;
					ex = ((10) * stepe)
								* Math.sin(teta);

					ey = ((10) * stepe) * Math.cos(teta);

					ez = stepe * i;

				} else if (stepd == 54) {

					// estanterias
					teta = (Math.PI * 2 * i) / 50;
					ez = (stepe * i) * Math.cos(teta);

					ex = (100 * stepe) * Math.tan(teta);

					ey = (100 * stepe) * Math.cos(teta);

				} else if (stepd == 55) {

					// pendiente
					teta = (Math.PI * 2 * i) / 50;
					ex = ((10) * stepe)
								* Math.sin(teta);

					ey = ((10) * stepe) * Math.tan(teta);

					ez = stepe * i;

				} else if (stepd == 56) {

					// remonte
					teta = (Math.PI * 2 * i) / 50;
					ex = ((10) * stepe)
								* Math.cos(teta);

					ey = ((10) * stepe) * Math.tan(teta);

					ez = stepe * i;

				} else if (stepd == 57) {

					// dosel
					teta = (Math.PI * 2 * i) / 50;
					ex = ((10) * stepe)
								* Math.tan(teta);

					ey = ((10) * stepe) * Math.tan(teta);

					ez = stepe * i;

				} else if (stepd == 58) {

					// deposito
					teta = (Math.PI * 2 * i) / 50;
					// Like stepd 52, but the tan term is scaled by 0.3, so the jumps in ex are
					// smaller.
					ex = ((10) * stepe)
								* (Math.sin(teta) + Math.tan(teta) * 0.3);

					ey = ((10) * stepe) * Math.cos(teta);

					ez = stepe * i;

				} else if (stepd == 59) {

					// embudo triangular
					teta = (Math.PI * 2 * i) / n;

					// The inner angle is always 0, so the sin term adds nothing to ex and the cos
					// term adds 3 to ey. The circle of radius 100*stepe is therefore centred at y
					// = 300*stepe.
					ex = ((100) * stepe) * (Math
								.sin(teta) + (3 * Math
								.sin((Math.PI * 2 * 0) / 50)));

					ey = ((100) * stepe) * (Math
								.cos(teta) + (3 * Math
								.cos((Math.PI * 2 * 0) / 50)));

					ez = stepe * i;

				} else if (stepd == 60) {

					// espiral triangular
					teta = (Math.PI * 2 * i) / n;

					// Here cos(0) supplies the offset of 3 to ex and tan(0) adds 0 to ey, which
					// moves the centre to x = 300*stepe.
					ex = ((100) * stepe) * (Math
								.sin(teta) + (3 * Math
								.cos((Math.PI * 2 * 0) / 50)));

					ey = ((100) * stepe) * (Math
								.cos(teta) + (3 * Math
								.tan((Math.PI * 2 * 0) / 50)));

					ez = stepe * i;

				} else if (stepd == 61) {

					// espiral hueca
					teta = (Math.PI * 2 * i) / n;

					// The sin(0) offset is 0, so this is a circle of radius 100*stepe around the z
					// axis, climbing stepe per unit of i.
					ex = ((100) * stepe) * (Math
								.sin(teta) + (3 * Math
								.sin((Math.PI * 2 * 0) / 50)));

					ey = ((100) * stepe) * Math.cos(teta);

					ez = stepe * i;

				} else if (stepd == 62) {

					// cascada
					teta = (Math.PI * 2 * i) / 50;
					// Gives the same point as stepd 53 for every i.
					ex = (10) * stepe * (Math.sin(teta));

					ey = (10) * stepe * (Math.cos(teta));
					ez = stepe * i;

				} else if (stepd == 64) {

					// arte pop 1
					// expansion 3
					ez = stepe * (5 - (k * stepd * 0.01 * i));
					// With stepd 64 the radius shrinks by 0.64*stepe per unit of i: 5*stepe at
					// i=0, about 0 at i=7.8 and -1.4*stepe at i=10. From i=8 on, the points fall
					// on the opposite side of the centre.
					teta = (Math.PI * 2 * i) / 50;
					phi = (Math.PI * 2 * i) / 50;
					ex = ez * Math.cos(teta);
					ey = ez * Math.sin(phi);
					ez = ez * Math.sin(teta);
				} else if (stepd == 65) {

					// contorno de rotulador
					teta = (Math.PI * 2 * i) / 50;
					ez = (9*i - 3*i*i) * stepe * Math.sin(teta);
					// Matches stepd 42 except that ex is negated, which mirrors the curve across x
					// = 0.
					ex = -stepe * i * n * Math.cos(teta);
					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

				} else if (stepd == 66) {

					// superficie rotulada
					teta = (Math.PI * 2 * i) / 50;
					ez = (6*i - 3*i*i) * stepe * Math.tan(teta);
					// Matches stepd 43 except that ex is negated, which mirrors the curve across x
					// = 0.
					ex = -stepe * i * n * Math.cos(teta);
					ey = (9*i - 3*i*i) * stepe * Math.cos(teta);

				}
				// Caps writes at totalN rows.
				if (verticeCounter < totalN) {
					// With a positive incrementi the loop visits exactly totalN values of i, so
					// every row is filled. The float casts narrow large values, such as the
					// 1000000*stepe*i radius of stepd 23.
					coords[verticeCounter][0] = (float) ex;
					coords[verticeCounter][1] = (float) ey;
					coords[verticeCounter][2] = (float) ez;
					verticeCounter++;
				}
			}
		// Row j of coords goes to vertices[3j], [3j+1] and [3j+2]; for j=2 those are indices 6, 7
		// and 8.
		int verticesDefaultCounter=0;
		for(int j=0;j<totalN;j++)
		{
			
			vertices[verticesDefaultCounter]=(float)coords[j][0];
			verticesDefaultCounter++;
			vertices[verticesDefaultCounter]=(float)coords[j][1];
			verticesDefaultCounter++;
			vertices[verticesDefaultCounter]=(float)coords[j][2];
			verticesDefaultCounter++;	
		}
	}
	/**
	 * Returns the array itself, not a copy, so changes a caller makes to it are seen by later
	 * calls.
	 */
	public float[] getVertices(){
		return vertices;
	}

}
