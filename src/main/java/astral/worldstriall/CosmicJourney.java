/*
 * Renders a scene of 27 star clusters laid out on a grid and drawn as textured point sprites,
 * along with textured nebula meshes and large textured background spheres, while the camera glides
 * in straight lines from one cluster viewpoint to the next. The constructor seeds the shared
 * Random and picks the starting move number. initialize() copies the cluster point sets into
 * direct buffers, builds the cluster grid and the nebula mesh, and sets the first camera target;
 * onSurfaceChanged() then sets the projection and the sprite scale. Each drawLT() call advances
 * the camera through move() and chooseNextMove(), draws every cluster in a core pass and a halo
 * pass, and then draws the nebulas and backgrounds. Appearance comes from SettingsHandlerAlien's
 * static fields, read every frame, and when music plays, FFT data from VisualizerHandler drives
 * the sprite and nebula colors.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLU;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Implements the Drawer callbacks. onSurfaceCreated does nothing here, so blending, sprite and
 * client-array state are switched on at the start of every drawLT call and mostly switched off
 * again at its end.
 */
public class CosmicJourney implements Drawer {
	ThreeDVisual visualizerObject;
	private Context context;
	
	/**
	 * Set in initShapes to distance/100, which is 110.
	 */
	int distanceO;
	/**
	 * Row bounds shared by the cluster loops in initShapes and drawLT: x spans nine columns, y one
	 * row at posStart and z three rows.
	 */
	int rowsz;
	int rowx;
	int rowsy;

	ShapeCreaterCJ shapeCreator;
	/**
	 * Vertex count given to the sphere builders and to createIndices; morphedColors is also sized
	 * from it as vertices2*4 = 1600 floats.
	 */
	int vertices2 = 400;
	int kmaxb = 20;
	/**
	 * Texture coordinates of the most recently built background sphere; both background vertex
	 * buffers are drawn with it.
	 */
	FloatBuffer textureBufferB;
	/**
	 * Float count produced by planeInits: four corners of three floats for every input point,
	 * which is four times the input length.
	 */
	int numberOfQuadVertices;
	FloatBuffer vertexBufferB;
	FloatBuffer vertexBufferB2;
	ShortBuffer indiceBufferB;
	/**
	 * Camera state: cx..cz is the eye position for the current frame, cx1..cz1 is the target of
	 * the running move, and cx2..cz2 is the point that move started from.
	 */
	float cx, cy, cz, cx2, cy2, cz2,cx1,cy1,cz1;
	int look = 0;
	private int screenOrientation;
	
	/**
	 * xplace, yplace and zplace shift the whole cluster grid (set in initShapes); angle1, mangle
	 * and mangle2 are background spin angles in degrees, advanced every frame in drawLT; several
	 * of the others are reset at each move in chooseNextMove.
	 */
	float viewDistLook, sphereSize, nebSize, zview,angle1, mangle,xadj,yadj,zm,xm,ym,mangle2,xviewDist,xmi,ymi,zmi,xplace,yplace,zplace;
	/**
	 * optimZLimit is distance*18; averagesize is the mean of surface width and height, set in
	 * onSurfaceChanged.
	 */
	int averagesize,posStart,optimZLimit;
	float coresize,halosize;
	/**
	 * Number 0–27 of the current camera move. It is static, so all instances share it.
	 */
	static int movecount;
	int thewidth,theheight;
	
	/**
	 * RGBA values written by colorVisualizerM.nebColors; drawLT copies all 1600 floats into
	 * colorBuffer, so its length must match that buffer.
	 */
	float[] morphedColors;
	float[] positions1;
	float[] positions2;
	float[] positions3;
	float[] positions4;
	float[] positions5;
	float[] positions6;
	float[] positions7;
	float[] positions8;
	float[] positions9;
	float[] positions10;

	/**
	 * The 27 cluster centres (x, y, z) filled by initShapes, stored in the same order in which the
	 * draw loop counts clusters.
	 */
	float[][] positionsForEachCluster;
	/**
	 * Per-cluster shape index from RandomLibrary.Intervall(rand, 0, 90)/10, read by chooseBuffer
	 * and getShapeLength.
	 */
	int[] randomizedpositions;
	/**
	 * Per-cluster music color index passed to paintStarCluster; static.
	 */
	static int[] musicColor;
	/**
	 * Per-cluster core texture index for chooseCoreColor; initShapes forces it to 0 for the
	 * jittered clusters.
	 */
	int[] colorCore;
	
	short[] indicesb, indicesp;
	
	/**
	 * Direct, native-order copies of the ten cluster point sets plus the nebula mesh, read by GL
	 * through glVertexPointer at draw time.
	 */
	FloatBuffer vertexBufferLT1, vertexBufferLT2, vertexBufferLT3, vertexBufferLT4, vertexBufferLT5, vertexBufferLT6, vertexBufferLT7,
 vertexBufferLT8, vertexBufferLT9,vertexBufferLT10,vertexBufferNeb1;

	ShortBuffer indiceBufferp;

	FloatBuffer textureBufferp;
	static FloatBuffer textureBufferNeb;
	
	
	/**
	 * Both are views over the same direct memory (see initialize), so a write through colorBuffer
	 * replaces the nebula's own colors.
	 */
	private FloatBuffer colorBuffer,colorBufferNeb;
	
	/**
	 * Converts the screen size into sprite size. It is set in onSurfaceChanged, and the core and
	 * halo sizes derived from it stay 0 until then.
	 */
	static float spriteCorrection;
	long loopStartTime;
	long loopEndTime;
	int loopTime;
	
	/**
	 * Static and reseeded from the clock by each new instance, so every instance shares one
	 * generator.
	 */
	static Random rand;
	/**
	 * All-ones weights passed to nebColors in place of the music levels when screenshot is set.
	 */
	float[] test = new float[] { 1f, 1f, 1f };
	int moves = 0;
	
	
	/**
	 * Spacing between neighbouring clusters in world units. The grid in initShapes, the draw loop
	 * and the background offsets all derive from it.
	 */
	int distance = 11000;
	
	boolean down = false;
	/**
	 * Progress through the current move, increased by SettingsHandlerAlien.frameIncr each frame;
	 * at 0 the camera sits at cx2..cz2.
	 */
	float frame = 0;

	/**
	 * Length of one move in frame units; with a frameIncr of 1, a move lasts 90 frames.
	 */
	float framecount = 90f;
	/**
	 * Base step for the camera's z offsets in chooseNextMove, which uses multiples such as 2*1800
	 * = 3600.
	 */
	float viewDist = 1800.f;
	ColorVisualizerCosmos colorVisualizer;
	ColorVisualizerMorphs colorVisualizerM;
	
	boolean visualizer;
	
	/**
	 * Coefficients a, b and c for GL_POINT_DISTANCE_ATTENUATION. The drawn size is the point size
	 * times sqrt(1/(a + b*d + c*d*d)) at eye distance d; for d = 100 the sum is 1 + 1900 + 500 =
	 * 2401, giving one 49th of the size.
	 */
	float[] spriteDistAtt = new float[] { 1, 19f, 0.05f };
	/**
	 * Recomputed every frame in drawLT; true only while music is playing and
	 * MainMenuActivity.enableMusic is set.
	 */
	boolean visualizeMusic = false;
	
	
	/**
	 * Only stores references and picks the starting settings. All GL buffers are built later, in
	 * initialize().
	 */
	public CosmicJourney(Context context,boolean visualize,ThreeDVisual visualizerObject,ShapeCreaterCJ shapeCreator) {
		this.context = context;
		this.shapeCreator=shapeCreator;
		
		this.visualizerObject=visualizerObject;

		// Field initializers have already run here, so screenshot starts out false either way.
		// With screenshot false, nebSize is 23 and paintNebulas draws its optional nebula.
		if(MainMenuActivity.video)screenshot=false;
		
		// The nebulas sit at z = -60000, far behind the cluster grid, whose z centres lie between
		// -16500 and 5500 before jitter.
		nebdistanceZ=60000;
		
		if (screenshot)nebSize=28;
		else nebSize=23;
		
		rand = new Random(System.currentTimeMillis());
		
		colorVisualizer = new ColorVisualizerCosmos(rand,16000,5);
		
		
		// The return value is ignored. The call matters for the landscape_X_Bigger flag it sets,
		// which alwaysLandscape can override on the next line.
		aspectRatio();
		if(alwaysLandscape)landscape_X_Bigger=true;
		
		morphedColors = new float[vertices2 * 4];
		colorVisualizerM = new ColorVisualizerMorphs(rand,170,65,99,true);
		colorVisualizerM.setStaticColor(0);
		
		visualizer=visualize;
		
		// A moveCounter of -1 means a random start. nextInt(27) yields 0–26, so a random start
		// never picks move 27.
		if(SettingsHandlerAlien.moveCounter==-1)movecount=rand.nextInt(27); 
		else movecount=SettingsHandlerAlien.moveCounter;
		// Whatever the setting, 30% of constructions start at move 22.
		if(rand.nextFloat()<0.3f)movecount=22;
		
		// Video mode ends at move 24, because this is the last assignment.
		if(MainMenuActivity.video)movecount=24;

}
	
	/**
	 * Sets landscape_X_Bigger when the display is wider than it is tall and returns the
	 * short-side-to-long-side ratio. For example, 1920x1080 sets the flag and returns 0.5625,
	 * while a square display counts as portrait and returns 1.
	 */
	private float aspectRatio() {
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point screenSize = new Point();
		display.getSize(screenSize);
		float aspectRatio = (float) screenSize.x / (float) screenSize.y;
		float aspectRatioYtoX = (float) screenSize.y / (float) screenSize.x;
		if (aspectRatio > 1f) {
			landscape_X_Bigger = true;
			aspectRatio = aspectRatioYtoX;

		} else
			landscape_X_Bigger = false;
		display.getSize(screenSize);
		return aspectRatio;
	}
	
	/**
	 * Builds all GPU-side data. It reads ShapeCreaterCJ's static shapes directly, so those must
	 * exist before this call.
	 */
	@Override
	public void initialize() {

		// Holds 170 halo modes, but alfaTextures4Halo is only ever called with cluster indices
		// 0–26.
		colorMode=new int[170];

	// 11000 * 18 = 198000.
	optimZLimit=distance*18;

			// Ten predefined point clouds, each a flat array of x, y, z triples.
			positions1 = ShapeCreaterCJ.tp6.getVertices();
			positions2 = ShapeCreaterCJ.tp7.getVertices();
			positions3 = ShapeCreaterCJ.up.getVertices();
			positions4 = ShapeCreaterCJ.up38.getVertices();
			positions5 = ShapeCreaterCJ.p2.getVertices();
			positions6 = ShapeCreaterCJ.up9.getVertices();
			positions7 = ShapeCreaterCJ.p6.getVertices();
			positions8 = ShapeCreaterCJ.p7.getVertices();
			positions9 = ShapeCreaterCJ.p8.getVertices();
			positions10 = ShapeCreaterCJ.p10.getVertices();

		// Each buffer gets 4 bytes per float in native byte order, so GL reads the floats exactly
		// as Java writes them.
		ByteBuffer vbb1 = ByteBuffer.allocateDirect(positions1.length * 4);
		vbb1.order(ByteOrder.nativeOrder());
		ByteBuffer vbb2 = ByteBuffer.allocateDirect(positions2.length * 4);
		vbb2.order(ByteOrder.nativeOrder());
		ByteBuffer vbb3 = ByteBuffer.allocateDirect(positions3.length * 4);
		vbb3.order(ByteOrder.nativeOrder());
		ByteBuffer vbb4 = ByteBuffer.allocateDirect(positions4.length * 4);
		vbb4.order(ByteOrder.nativeOrder());
		ByteBuffer vbb5 = ByteBuffer.allocateDirect(positions5.length * 4);
		vbb5.order(ByteOrder.nativeOrder());

		ByteBuffer vbb6 = ByteBuffer.allocateDirect(positions6.length * 4);
		vbb6.order(ByteOrder.nativeOrder());
		ByteBuffer vbb7 = ByteBuffer.allocateDirect(positions7.length * 4);
		vbb7.order(ByteOrder.nativeOrder());
		ByteBuffer vbb8 = ByteBuffer.allocateDirect(positions8.length * 4);
		vbb8.order(ByteOrder.nativeOrder());
		ByteBuffer vbb9 = ByteBuffer.allocateDirect(positions9.length * 4);
		vbb9.order(ByteOrder.nativeOrder());
		ByteBuffer vbb10 = ByteBuffer.allocateDirect(positions10.length * 4);
		vbb10.order(ByteOrder.nativeOrder());

		// put() advances the buffer position, so position(0) is needed or GL would start reading
		// at the end of the data.
		vertexBufferLT1 = vbb1.asFloatBuffer();
		vertexBufferLT1.put(positions1);
		vertexBufferLT1.position(0);

		vertexBufferLT2 = vbb2.asFloatBuffer();
		vertexBufferLT2.put(positions2);
		vertexBufferLT2.position(0);

		vertexBufferLT3 = vbb3.asFloatBuffer();
		vertexBufferLT3.put(positions3);
		vertexBufferLT3.position(0);

		vertexBufferLT4 = vbb4.asFloatBuffer();
		vertexBufferLT4.put(positions4);
		vertexBufferLT4.position(0);

		vertexBufferLT5 = vbb5.asFloatBuffer();
		vertexBufferLT5.put(positions5);
		vertexBufferLT5.position(0);

		vertexBufferLT6 = vbb6.asFloatBuffer();
		vertexBufferLT6.put(positions6);
		vertexBufferLT6.position(0);

		vertexBufferLT7 = vbb7.asFloatBuffer();
		vertexBufferLT7.put(positions7);
		vertexBufferLT7.position(0);

		vertexBufferLT8 = vbb8.asFloatBuffer();
		vertexBufferLT8.put(positions8);
		vertexBufferLT8.position(0);

		vertexBufferLT9 = vbb9.asFloatBuffer();
		vertexBufferLT9.put(positions9);
		vertexBufferLT9.position(0);

		vertexBufferLT10 = vbb10.asFloatBuffer();
		vertexBufferLT10.put(positions10);
		vertexBufferLT10.position(0);

		// Quad index and texel buffers built by TheLibrary; planeInits emits corners in the
		// counterclockwise order these expect.
		indicesp=TheLibrary.createQuadIndices(4);
		ByteBuffer ibbp = ByteBuffer.allocateDirect(indicesp.length * 2);
		ibbp.order(ByteOrder.nativeOrder());
		indiceBufferp = ibbp.asShortBuffer();
		indiceBufferp.put(indicesp);
		indiceBufferp.position(0);
		
		float texels[] = TheLibrary.createQuadTexels(4);
		ByteBuffer tbbp = ByteBuffer.allocateDirect(texels.length * 4);
		tbbp.order(ByteOrder.nativeOrder());
		textureBufferp = tbbp.asFloatBuffer();
		textureBufferp.put(texels);
		textureBufferp.position(0);

		
		
		// Must come before colorsNeb is read below, because makeNeb creates nebulaShape.
		vertexBufferNeb1=makeNeb();

		// 400 * 4 = 1600 zero floats, used to size colorBuffer and fill it with zeros.
		colors1 = new float[verticesNeb * 4];
		colorsNeb = nebulaShape.getColors();

		ByteBuffer cbb1 = ByteBuffer.allocateDirect(colors1.length * 4);
		cbb1.order(ByteOrder.nativeOrder());
		colorBuffer = cbb1.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);		

		// shares its memory with colorBuffer
		colorBufferNeb = cbb1.asFloatBuffer();
		// Overwrites the zeros just written through colorBuffer, so the shared memory starts out
		// holding the nebula's own colors. colorsNeb must not exceed 1600 floats, or put throws
		// BufferOverflowException.
		colorBufferNeb.put(colorsNeb);
		colorBufferNeb.position(0);		

		// Integer division by 10 sorts the random value into buckets of ten; for example, 57
		// becomes mode 5.
		for (int c=0;c<colorMode.length;c++)colorMode[c]= RandomLibrary.Intervall(rand, 0, 110)/10;	//for the colors of the halos
		
		
		// Must run before chooseNextMove, which reads positionsForEachCluster.
		initShapes();

				// Each call overwrites textureBufferB and indiceBufferB. The buffers left behind
				// come from the second sphere (radius 9860, texture mode 84), and both spheres are
				// drawn with them.
				vertexBufferB=createSphereBackgroundOld(9850, 0);
				vertexBufferB2=createSphereBackgroundOld(9860,84);
		// Sets the first target. cx2..cz2 are still 0, so the first move starts at the world
		// origin.
		chooseNextMove();
	}

	/**
	 * Lays out the 27 cluster centres and each cluster's random choices. x takes nine values from
	 * -44000 to 44000, y one value (-11000) and z three values (-11000, 0, 11000), and i =
	 * 3*column + row. For example, i = 0 lands at (-38500, -8250, -16500) and i = 26 at (49500,
	 * -8250, 5500).
	 */
	void initShapes() {
		
		randomizedpositions=new int[27];
		musicColor=new int[27];
		colorCore=new int[27];
		
		// These bounds must match the loops in drawLT, which recompute the same index, and they
		// must keep the grid at 27 clusters to fit the arrays.
		rowx=4;
		rowsy=0;
		rowsz=2;
		posStart=-1*distance;
		
		// The grid offsets are 2750 in y, 5500 in x and -5500 in z.
		yplace=distance/4;
		xplace=distance/2;
		distanceO=distance/100;
		
		zplace=(-1)*(distance)/2;
		
		positionsForEachCluster=new float[27][3];	
			int i=0;

			float miniX=0,miniY=0,miniZ=0,maxX=0,maxY=0,maxZ=0;
				for(int x=-1*distance*rowx;x<distance*(rowx+1);x+=distance){
				
					// a single row in y (at posStart)
					for(int y=posStart;y<distance*(rowsy);y+=distance){
					
						for(int z=posStart;z<distance*(rowsz);z+=distance){	
	
					
							positionsForEachCluster[i][0]=(float)x+xplace;
							if((float)positionsForEachCluster[i][0]>maxX)maxX=(float)positionsForEachCluster[i][0];
							if((float)positionsForEachCluster[i][0]<miniX)miniX=(float)positionsForEachCluster[i][0];
							
							positionsForEachCluster[i][1]=(float)y+yplace;
							if((float)positionsForEachCluster[i][1]>maxY)maxY=(float)positionsForEachCluster[i][1];
							if((float)positionsForEachCluster[i][1]<miniY)miniY=(float)positionsForEachCluster[i][1];
							positionsForEachCluster[i][2]=(float)z+zplace;
							if((float)positionsForEachCluster[i][2]>maxZ)maxZ=(float)positionsForEachCluster[i][2];
							if((float)positionsForEachCluster[i][2]<miniZ)miniZ=(float)positionsForEachCluster[i][2];
							
							randomizedpositions[i]=RandomLibrary.Intervall(rand, 0, 90)/10;
							musicColor[i]=RandomLibrary.Intervall(rand, 0, 50)/10;
							colorCore[i]=RandomLibrary.Intervall(rand, 0, 80)/10;
							
							// Clusters in columns 3, 4, 6 and 7 get a random shift of 0–5000 on
							// each axis and core texture 0, so camera targets based on them change
							// between runs.
							if(i==9 || i==10 || i==11 || i==12 || i==13 ||i==14 || i==18 || i==19 || i==20 || i==21 || i==22 || i==23) {
								positionsForEachCluster[i][0]+=rand.nextFloat() * 5000;
								positionsForEachCluster[i][1]+=rand.nextFloat() * 5000;
								positionsForEachCluster[i][2]+=rand.nextFloat() * 5000;
								colorCore[i]=0;
							}
							i++;

				
							
						}

			
			}
		}

	}

	
	
	
	
	
	/**
	 * Allocates vertices*4 bytes, so the caller must pass the float count (for example
	 * numberOfQuadVertices); a longer planeCoords throws BufferOverflowException.
	 */
	private FloatBuffer createPlane(int vertices, float[] planeCoords) {

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(planeCoords);
		buffer.position(0);
		return buffer;

	}
	
	/**
	 * Expands each x, y, z point into a square of half-width size in the xy plane, listing the
	 * corners top-left, bottom-left, bottom-right, top-right (counterclockwise). For example,
	 * point (10, 20, 5) with size 2 gives (8,22,5), (8,18,5), (12,18,5), (12,22,5). The input
	 * length must be a multiple of 3.
	 */
	private float[] planeInits(short size,float[]plane) {
		int vertices=plane.length;
numberOfQuadVertices=vertices*4;
		int ii=0;
		float[] planeVertices=new float[numberOfQuadVertices];
		
			for( int x=0; x < numberOfQuadVertices; x=x+12 ) {
				planeVertices[x]   = plane[ii    ]-size;
				planeVertices[x+1] = plane[ii + 1]+size;
				planeVertices[x+2] = plane[ii + 2];
				planeVertices[x+3] = plane[ii    ]-size;
				planeVertices[x+4] = plane[ii + 1]-size;
				planeVertices[x+5] = plane[ii + 2];
				planeVertices[x+6] = plane[ii    ]+size;
				planeVertices[x+7] = plane[ii + 1]-size;
				planeVertices[x+8] = plane[ii + 2];
				planeVertices[x+9] = plane[ii    ]+size;
				planeVertices[x+10] = plane[ii + 1]+size;
				planeVertices[x+11] = plane[ii + 2];
				ii=ii+3;
				

		}
		return planeVertices;
	}

	 
	/**
	 * Resets the per-move view constants, then sets target cx1..cz1 from movecount: a cluster
	 * centre plus an x offset of 0 or xviewDist and a z offset in multiples of viewDist. For
	 * example, move 6 takes cluster 6 at (-16500, -8250, -16500) to (-14500, -8250, -5700). A
	 * movecount outside 0–27 matches no case and keeps the previous target.
	 */
	private void chooseNextMove() {
		xmi=-2850;
		ymi=-4225;
		zmi=-8650;
		xm=2950;
		ym=100;
		zm=3650;
		zview=100;
		xadj=100;
		xviewDist=2000;
		
		viewDistLook=1500;
		yadj=380;
		
		// Look mode 0 makes gluLookAt in drawLT face straight down -z.
		look=0;
		
		switch (movecount){
		case 0:
			cx1=positionsForEachCluster[1][0];
			cy1=positionsForEachCluster[1][1];
			cz1=positionsForEachCluster[1][2]+viewDist*2;
			break;
		
		case 1:
			
			cx1=positionsForEachCluster[1][0];
			cy1=positionsForEachCluster[1][1];
			cz1=positionsForEachCluster[1][2];
			break;
		
		case 2:
			cx1=positionsForEachCluster[0][0];
			cy1=positionsForEachCluster[0][1]-yadj;
			cz1=positionsForEachCluster[0][2]+viewDist*1.5f;
			break;
		case 3:
			cx1=positionsForEachCluster[3][0];
			cy1=positionsForEachCluster[3][1]+yadj;
			cz1=positionsForEachCluster[3][2]+viewDist*1.5f;
			break;
		case 4:
			cx1=positionsForEachCluster[4][0];
			cy1=positionsForEachCluster[4][1];
			cz1=positionsForEachCluster[4][2];
			break;
		case 5:
			cx1=positionsForEachCluster[5][0];
			cy1=positionsForEachCluster[5][1];
			cz1=positionsForEachCluster[5][2]+viewDist;
			break;
		case 6:
			cx1=positionsForEachCluster[6][0]+xviewDist;
			cy1=positionsForEachCluster[6][1];
			cz1=positionsForEachCluster[6][2]+viewDist*6;
			break;
		case 7:
			cx1=positionsForEachCluster[9][0]+xviewDist;
			cy1=positionsForEachCluster[9][1];
			cz1=positionsForEachCluster[9][2]+viewDist*6;
			break;
		case 8:
			cx1=positionsForEachCluster[12][0]+xviewDist;
			cy1=positionsForEachCluster[12][1];
			cz1=positionsForEachCluster[12][2]+viewDist*7;
			break;
		case 9:
			cx1=positionsForEachCluster[15][0]+xviewDist;
			cy1=positionsForEachCluster[15][1];
			cz1=positionsForEachCluster[15][2]+viewDist*5;
			break;
		case 10:
			cx1=positionsForEachCluster[18][0]+xviewDist;
			cy1=positionsForEachCluster[18][1];
			cz1=positionsForEachCluster[18][2]+viewDist*6;
			break;
		case 11:
			cx1=positionsForEachCluster[21][0]+xviewDist;
			cy1=positionsForEachCluster[21][1];
			cz1=positionsForEachCluster[21][2]+viewDist*5;
			break;
		case 12:
			cx1=positionsForEachCluster[24][0]+xviewDist;
			cy1=positionsForEachCluster[24][1];
			cz1=positionsForEachCluster[24][2]+viewDist*6;
			break;
		case 13:
			cx1=positionsForEachCluster[25][0]+xviewDist;
			cy1=positionsForEachCluster[25][1];
			cz1=positionsForEachCluster[25][2]+viewDist*2;
			break;
		case 14:
			cx1=positionsForEachCluster[26][0]+xviewDist;
			cy1=positionsForEachCluster[26][1];
			cz1=positionsForEachCluster[26][2]+viewDist*2;
			break;
		case 15:
			cx1=positionsForEachCluster[23][0]+xviewDist;
			cy1=positionsForEachCluster[23][1];
			cz1=positionsForEachCluster[23][2]+viewDist*2;
			break;
		case 16:
			cx1=positionsForEachCluster[20][0]+xviewDist;
			cy1=positionsForEachCluster[20][1];
			cz1=positionsForEachCluster[20][2]+viewDist*2;
			break;
		case 17:
			cx1=positionsForEachCluster[17][0];
			cy1=positionsForEachCluster[17][1];
			cz1=positionsForEachCluster[17][2]+viewDist*2;
			break;
		case 18:
			cx1=positionsForEachCluster[16][0];
			cy1=positionsForEachCluster[16][1];
			cz1=positionsForEachCluster[16][2]+viewDist*2;
			break;
		case 19:
			cx1=positionsForEachCluster[15][0];
			cy1=positionsForEachCluster[15][1];
			cz1=positionsForEachCluster[15][2]+viewDist*2;
			break;
		case 20:
			cx1=positionsForEachCluster[13][0]+xviewDist;
			cy1=positionsForEachCluster[13][1];
			cz1=positionsForEachCluster[13][2]+viewDist*2;
			break;
		case 21:
			cx1=positionsForEachCluster[14][0]+xviewDist;
			cy1=positionsForEachCluster[14][1];
			cz1=positionsForEachCluster[14][2]+viewDist*2;
			break;
		case 22:
			cx1=positionsForEachCluster[11][0]+xviewDist;
			cy1=positionsForEachCluster[11][1];
			cz1=positionsForEachCluster[11][2]+viewDist*2;
			break;
		case 23:
			cx1=positionsForEachCluster[8][0];
			cy1=positionsForEachCluster[8][1];
			cz1=positionsForEachCluster[8][2]+viewDist*2;
			break;
		case 24:
			cx1=positionsForEachCluster[7][0];
			cy1=positionsForEachCluster[7][1];
			cz1=positionsForEachCluster[7][2]+viewDist*2;
			break;
		case 25:
			cx1=positionsForEachCluster[3][0]+xviewDist;
			cy1=positionsForEachCluster[3][1];
			cz1=positionsForEachCluster[3][2]+viewDist*2;
			break;
		case 26:
				cx1=positionsForEachCluster[2][0]+xviewDist;
				cy1=positionsForEachCluster[2][1];
				cz1=positionsForEachCluster[2][2]+viewDist*2;
				break;
		case 27:
			cx1=positionsForEachCluster[2][0]+xviewDist;
			cy1=positionsForEachCluster[2][1];
			cz1=positionsForEachCluster[2][2]+viewDist*10;
			break;		
		}
		// move() calls this method before incrementing movecount, so the second move reuses the
		// first move's number. When SettingsHandlerAlien.first is set, the shifted table below
		// replaces the first target, so those two moves differ.
		if(SettingsHandlerAlien.first)chooseSecondValues();
	}
	
	/**
	 * Clears the static first flag, so this runs once unless something sets the flag again. Each
	 * move number mostly gets the target the main table gives the number before it (move 0 takes
	 * move 27's), with several z offsets reduced to viewDist*2. For example, move 7 here targets
	 * cluster 6 at z + 3600 instead of z + 10800.
	 */
	private void chooseSecondValues() {
		SettingsHandlerAlien.first=false;
		switch (movecount){
		case 0:
			
			cx1=positionsForEachCluster[2][0]+xviewDist;
			cy1=positionsForEachCluster[2][1];
			cz1=positionsForEachCluster[2][2]+viewDist*10;
			break;
		case 1:
			cx1=positionsForEachCluster[1][0];
			cy1=positionsForEachCluster[1][1];
			cz1=positionsForEachCluster[1][2]+viewDist*2;
			break;
		case 2:
			
			cx1=positionsForEachCluster[1][0];
			cy1=positionsForEachCluster[1][1];
			cz1=positionsForEachCluster[1][2];
			break;
		
		case 3:
			cx1=positionsForEachCluster[0][0];
			cy1=positionsForEachCluster[0][1]-yadj;
			cz1=positionsForEachCluster[0][2]+viewDist*1.5f;
			break;
		case 4:
			cx1=positionsForEachCluster[3][0];
			cy1=positionsForEachCluster[3][1]+yadj;
			cz1=positionsForEachCluster[3][2]+viewDist*1.5f;
			break;
		case 5:
			cx1=positionsForEachCluster[4][0];
			cy1=positionsForEachCluster[4][1];
			cz1=positionsForEachCluster[4][2];
			break;
		case 6:
			cx1=positionsForEachCluster[5][0];
			cy1=positionsForEachCluster[5][1];
			cz1=positionsForEachCluster[5][2]+viewDist;
			break;
		case 7:
			cx1=positionsForEachCluster[6][0]+xviewDist;
			cy1=positionsForEachCluster[6][1];
			cz1=positionsForEachCluster[6][2]+viewDist*2;
			break;
		case 8:
			cx1=positionsForEachCluster[9][0]+xviewDist;
			cy1=positionsForEachCluster[9][1];
			cz1=positionsForEachCluster[9][2]+viewDist*2;
			break;
		case 9:
			cx1=positionsForEachCluster[12][0]+xviewDist;
			cy1=positionsForEachCluster[12][1];
			cz1=positionsForEachCluster[12][2]+viewDist*2;
			break;
		case 10:
			cx1=positionsForEachCluster[15][0]+xviewDist;
			cy1=positionsForEachCluster[15][1];
			cz1=positionsForEachCluster[15][2]+viewDist*2;
			break;
		case 11:
			cx1=positionsForEachCluster[18][0]+xviewDist;
			cy1=positionsForEachCluster[18][1];
			cz1=positionsForEachCluster[18][2]+viewDist*2;
			break;
		case 12:
			cx1=positionsForEachCluster[21][0]+xviewDist;
			cy1=positionsForEachCluster[21][1];
			cz1=positionsForEachCluster[21][2]+viewDist*2;
			break;
		case 13:
			cx1=positionsForEachCluster[24][0]+xviewDist;
			cy1=positionsForEachCluster[24][1];
			cz1=positionsForEachCluster[24][2]+viewDist*2;
			break;
		case 14:
			cx1=positionsForEachCluster[25][0]+xviewDist;
			cy1=positionsForEachCluster[25][1];
			cz1=positionsForEachCluster[25][2]+viewDist*2;
			break;
		case 15:
			cx1=positionsForEachCluster[26][0]+xviewDist;
			cy1=positionsForEachCluster[26][1];
			cz1=positionsForEachCluster[26][2]+viewDist*2;
			break;
		case 16:
			cx1=positionsForEachCluster[23][0]+xviewDist;
			cy1=positionsForEachCluster[23][1];
			cz1=positionsForEachCluster[23][2]+viewDist*2;
			break;
		case 17:
			cx1=positionsForEachCluster[20][0]+xviewDist;
			cy1=positionsForEachCluster[20][1];
			cz1=positionsForEachCluster[20][2]+viewDist*2;
			break;
		case 18:
			cx1=positionsForEachCluster[17][0];
			cy1=positionsForEachCluster[17][1];
			cz1=positionsForEachCluster[17][2]+viewDist*2;
			break;
		case 19:
			cx1=positionsForEachCluster[16][0];
			cy1=positionsForEachCluster[16][1];
			cz1=positionsForEachCluster[16][2]+viewDist*2;
			break;
		case 20:
			cx1=positionsForEachCluster[15][0];
			cy1=positionsForEachCluster[15][1];
			cz1=positionsForEachCluster[15][2]+viewDist*2;
			break;
		case 21:
			cx1=positionsForEachCluster[13][0]+xviewDist;
			cy1=positionsForEachCluster[13][1];
			cz1=positionsForEachCluster[13][2]+viewDist*2;
			break;
		case 22:
			cx1=positionsForEachCluster[14][0]+xviewDist;
			cy1=positionsForEachCluster[14][1];
			cz1=positionsForEachCluster[14][2]+viewDist*2;
			break;
		case 23:
			cx1=positionsForEachCluster[11][0]+xviewDist;
			cy1=positionsForEachCluster[11][1];
			cz1=positionsForEachCluster[11][2]+viewDist*2;
			break;
		case 24:
			cx1=positionsForEachCluster[8][0];
			cy1=positionsForEachCluster[8][1];
			cz1=positionsForEachCluster[8][2]+viewDist*2;
			break;
		case 25:
			cx1=positionsForEachCluster[7][0];
			cy1=positionsForEachCluster[7][1];
			cz1=positionsForEachCluster[7][2]+viewDist*2;
			break;
		case 26:
			cx1=positionsForEachCluster[3][0]+xviewDist;
			cy1=positionsForEachCluster[3][1];
			cz1=positionsForEachCluster[3][2]+viewDist*2;
			break;
		case 27:
				cx1=positionsForEachCluster[2][0]+xviewDist;
				cy1=positionsForEachCluster[2][1];
				cz1=positionsForEachCluster[2][2]+viewDist*2;
				break;
		}
	}

	
	
	
	/**
	 * Same steps as createSphereBackgroundOld, but it uses SphereSmoothNew and also records
	 * sphere.maxz in sphereSize.
	 */
	private final FloatBuffer createSphereBackgroundNew(float radius,
			int texturetouse) {
		SphereSmoothNew sphere = new SphereSmoothNew(vertices2, kmaxb, radius,6f);

		if(texturetouse==0)sphere.create(texturetouse,0);
		else sphere.createDetailedTexture(texturetouse,0);
		float vertices[] = sphere.getVertices();
		float texels[] = sphere.getTexels();
		ByteBuffer vbbp = ByteBuffer.allocateDirect(vertices.length * 4);
		vbbp.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferp = vbbp.asFloatBuffer();
		vertexBufferp.put(vertices);
		vertexBufferp.position(0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(texels.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		textureBufferB = tbb.asFloatBuffer();
		textureBufferB.put(texels);
		textureBufferB.position(0);

		indicesb = TheLibrary.createIndices(vertices2, 20);

		ByteBuffer ibbp = ByteBuffer.allocateDirect(indicesb.length * 2);
		ibbp.order(ByteOrder.nativeOrder());
		indiceBufferB = ibbp.asShortBuffer();
		indiceBufferB.put(indicesb);
		indiceBufferB.position(0);


		sphereSize=(float)sphere.maxz;

		return vertexBufferp;
	}

		/**
		 * Builds a sphere mesh of the given radius: texture mode 0 uses create, any other value
		 * createDetailedTexture. It returns the vertex buffer and puts the texels and indices into
		 * the shared fields, replacing those from any earlier call.
		 */
		private final FloatBuffer createSphereBackgroundOld(float radius,
				int texturetouse) {
			SphereSmooth sphere = new SphereSmooth(vertices2, kmaxb, radius,6f);

			if(texturetouse==0)sphere.create(texturetouse,0);
			else sphere.createDetailedTexture(texturetouse,0);
			float vertices[] = sphere.getVertices();
			float texels[] = sphere.getTexels();
			ByteBuffer vbbp = ByteBuffer.allocateDirect(vertices.length * 4);
			vbbp.order(ByteOrder.nativeOrder());
			FloatBuffer vertexBufferp = vbbp.asFloatBuffer();
			vertexBufferp.put(vertices);
			vertexBufferp.position(0);

			ByteBuffer tbb = ByteBuffer.allocateDirect(texels.length * 4);
			tbb.order(ByteOrder.nativeOrder());
			textureBufferB = tbb.asFloatBuffer();
			textureBufferB.put(texels);
			textureBufferB.position(0);

			// The indices depend only on vertices2 and 20, so every sphere built here gets the
			// same index list.
			indicesb = TheLibrary.createIndices(vertices2, 20);
			ByteBuffer ibbp = ByteBuffer.allocateDirect(indicesb.length * 2);
			ibbp.order(ByteOrder.nativeOrder());
			indiceBufferB = ibbp.asShortBuffer();
			indiceBufferB.put(indicesb);
			indiceBufferB.position(0);


			return vertexBufferp;
		}

		
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	/**
	 * Sets the viewport, projection, sprite scale and screen rotation. A height of 0 becomes 1, so
	 * the w/h aspect passed to gluPerspective never divides by zero.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		if (h == 0)h = 1;
		// Rechecked because the display may have rotated; the flag selects the field of view
		// below.
		aspectRatio();
		if(alwaysLandscape)landscape_X_Bigger=true;
		thewidth=w;theheight=h;
		averagesize = (thewidth + theheight) / 2;
		// For a 1080x1920 surface, averagesize is 1500 and 1500*1336/1040 ≈ 1926.9; the
		// multiplication is done in int, the division in float.
		spriteCorrection = averagesize * 1336 / 1040f;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Vertical field of view is 25° in landscape and 45° otherwise. The far plane of 608800
		// leaves the nebulas at z = -60000 and the background spheres well inside the depth range.
		if (landscape_X_Bigger)GLU.gluPerspective(gl, (float) 25, (float) w/ (float) h, 0.1f, 608800f);
		else GLU.gluPerspective(gl, (float) 45, (float) w/ (float) h, 0.1f, 608800f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// This rotation is passed to handleGyroscopeRotation every frame.
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenOrientation=display.getRotation();
	}

	/**
	 * Builds the nebula mesh with DiffShapeN (400 vertices, kmaxNeb 20, scale nebSize) and puts
	 * its texels and indices into the static buffers textureBufferNeb and indiceBufferNeb. It
	 * returns the vertex buffer; nebulaShape stays in a field because initialize reads its colors
	 * afterwards.
	 */
	private FloatBuffer makeNeb() {
		 

			nebulaShape = new DiffShapeN(verticesNeb, kmaxNeb, nebSize,1.0,1f,false);
			nebulaShape.create(1,12,kmaxNeb,kmaxNeb);

			float vertices[] = nebulaShape.getVertices();
			ByteBuffer vbbp = ByteBuffer.allocateDirect(vertices.length * 4);
			vbbp.order(ByteOrder.nativeOrder());
			FloatBuffer vertexBufferp = vbbp.asFloatBuffer();
			vertexBufferp.put(vertices);
			vertexBufferp.position(0);

			float texels[] = nebulaShape.getTexels();
			ByteBuffer tbb2 = ByteBuffer.allocateDirect(texels.length * 4);
			tbb2.order(ByteOrder.nativeOrder());
			textureBufferNeb = tbb2.asFloatBuffer();
			textureBufferNeb.put(texels);
			textureBufferNeb.position(0);

			indicesNeb = TheLibrary.createIndicesTunnel(verticesNeb, kmaxNeb);
			
			ByteBuffer tbbindices = ByteBuffer.allocateDirect(indicesNeb.length * 2);
			tbbindices.order(ByteOrder.nativeOrder());
			indiceBufferNeb = tbbindices.asShortBuffer();
			indiceBufferNeb.put(indicesNeb);
			indiceBufferNeb.position(0);

			
			return vertexBufferp;
		}

	/**
	 * Per-frame draw: set up GL state, update the music colors and sprite parameters, advance the
	 * spin angles, build the view through move(), draw the 27 clusters, then the nebulas and
	 * backgrounds, then turn the states off.
	 */
	@Override
	public void drawLT(GL10 gl) {
		// Additive blending with the depth test off means every sprite and mesh adds its light on
		// top. Overlapping stars brighten, and draw order does not change the result.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		gl.glDisable(GL10.GL_DEPTH_TEST);

		gl.glDisable(GL10.GL_ALPHA_TEST);
		gl.glEnable(GL10.GL_TEXTURE);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CCW);

		visualizeMusic=MainMenuActivity.audiomanager.isMusicActive()&&MainMenuActivity.enableMusic;

		// For example, tranceHalo 10 gives an orange alpha of 0.38 and a halo alpha of 0.5, and
		// tranceCore 5 gives a core alpha of 0.5.
		alphaOrange=SettingsHandlerAlien.tranceHalo*0.038f;
			alphaHalo=SettingsHandlerAlien.tranceHalo*0.05f;
			alphaCore=SettingsHandlerAlien.tranceCore*0.1f;

			// Any other musiccolor leaves numberOfColors unchanged; it is 0 until 60 or 71 is
			// seen.
			if(SettingsHandlerAlien.musiccolor==60)numberOfColors=7;
			else if(SettingsHandlerAlien.musiccolor==71)numberOfColors=77;
		
		if(visualizeMusic&&VisualizerHandler.mFFTBytes!=null){
			FFTData fftSum = new FFTData(VisualizerHandler.mFFTBytes);
			colorVisualizer.renderBaseMidTreble(fftSum);
			
			// Copies morphedColors before this frame's values are computed below, so the nebulas
			// show colors one frame behind, and zeros on the first music frame. The copy also
			// replaces colorsNeb in the shared memory.
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
			colorBuffer.put(morphedColors);
			colorBuffer.position(0);
			
			colorVisualizerM.renderOne(fftSum);
			colorVisualizerM.calculateOneColors(56);
			// With screenshot set, the all-ones test weights stand in for the live sound levels.
			if(screenshot)colorVisualizerM.nebColors(morphedColors, test, SettingsHandlerAlien.btrance*0.0485f);
			else colorVisualizerM.nebColors(morphedColors, colorVisualizerM.allSounds, SettingsHandlerAlien.btrance*0.0485f);
		}

		gl.glDepthMask(true);
		GL11 gl11 = (GL11) gl;
		// Point sprites with COORD_REPLACE stretch the whole bound texture across each point.
		gl11.glEnable(GL11.GL_POINT_SPRITE_OES);
				gl11.glEnableClientState(35743);
				gl11.glTexEnvf(GL11.GL_POINT_SPRITE_OES, GL11.GL_COORD_REPLACE_OES,
						GL10.GL_TRUE);
				// A fade threshold of 0 and a minimum size of 0.001 govern how far-away,
				// attenuated sprites shrink.
				gl11.glPointParameterf(GL11.GL_POINT_FADE_THRESHOLD_SIZE, 0);
				gl11.glPointParameterf(GL11.GL_POINT_SIZE_MIN, 0.001f);
		
				// These are degrees per frame, so spin speed follows the frame rate; cast mode
				// freezes the spin.
				if(!SettingsHandlerAlien.cast)angle1+=0.025;
				if(!SettingsHandlerAlien.cast)mangle-=0.2;
				if(!SettingsHandlerAlien.cast)mangle2-=0.17;

				
				// Read every frame so a settings change applies at once; paintNebulas uses it when
				// music is off.
				alphaNebulaWithoutMusic=SettingsHandlerAlien.btrance*0.0485f;
				
				
		float[] fusedOrientation = null;
		if (visualizerObject.getSensorHandler() != null
				&& visualizerObject.getSensorHandler().fusedOrientation != null)
			fusedOrientation = visualizerObject.getSensorHandler().fusedOrientation;
		
		// The matrix is reset, then given the sensor rotation, then gluLookAt. In the fixed
		// pipeline the rotation therefore acts after the view transform, turning the scene around
		// the eye.
		gl.glLoadIdentity();
			if (visualizerObject.getSensorHandler() != null)visualizerObject.getSensorHandler().handleGyroscopeRotation(gl,
					screenOrientation,
					0,
					36, fusedOrientation);

			// Updates cx..cz before gluLookAt, so this frame renders the new position.
			move();
		// Look modes 1 and 2 aim 45° left or right of -z. chooseNextMove always resets look to 0.
		if (look == 0)GLU.gluLookAt(gl, cx, cy,cz, cx,cy,(cz-500),0,1,0);
		else if (look ==1)GLU.gluLookAt(gl, cx, cy,cz, cx-500, cy, cz-500,0,1,0);
		else if (look ==2)GLU.gluLookAt(gl, cx, cy,cz, cx+500, cy, cz-500,0,1,0);
		
			// With particleSizeHalo 2 and spriteCorrection 1926.9, the halo size is 3853.8 before
			// attenuation; particleSizeCore 2 gives a core size of 2*0.4*1926.9 ≈ 1541.5.
			halosize = (float)SettingsHandlerAlien.particleSizeHalo*spriteCorrection;
			coresize = ((float)SettingsHandlerAlien.particleSizeCore*0.4f)*spriteCorrection;
			int c = 0;
			
			// Uses the same bounds as initShapes, so c visits indices 0–26 in the same order and
			// ends at 27.
			for (int x = -1 * distance * rowx; x < distance * (rowx + 1); x += distance) {
				
				// a single row in y (at posStart)
				for (int y = posStart; y < distance * (rowsy); y += distance) {
					
					for (int z = posStart; z < distance * (rowsz); z += distance,c++) {
						
						gl.glPushMatrix();
						// Clusters 1, 4, 7 and 16 always use vertexBufferLT9, and 2, 5, 8 and 17
						// use vertexBufferLT10; the rest go through chooseBuffer with the
						// cluster's random index.
						gl.glVertexPointer(
								3,
								GL10.GL_FLOAT,
								0,
								(c==1 || c==4
								|| c==7 || c==16) ? vertexBufferLT9
								: ((c==2 || c==5 || c==8 ||c==17)
										?vertexBufferLT10	
										:chooseBuffer(randomizedpositions[c])));
						float newz=((float) positionsForEachCluster[c][2]);

						gl.glTranslatef(
						        (float) positionsForEachCluster[c][0],
								(float) positionsForEachCluster[c][1],
								newz	);
						
						// Drawn after translating to the cluster centre; the push/pop pair
						// restores the view matrix for the next cluster.
						drawStars(gl,c);
						
						gl.glPopMatrix();
					}

				}
			}

			// Sprites are switched off before the nebulas and backgrounds, which are drawn as
			// triangles.
			gl11.glDisable(GL11.GL_POINT_SPRITE_OES);
			gl11.glDisableClientState(35743);

			// The per-vertex color array is enabled only for the nebulas, and only with music; the
			// backgrounds use glColor4f.
			if(visualizeMusic)gl.glEnableClientState(GL10.GL_COLOR_ARRAY);

			paintNebulas(gl,c);

			if(visualizeMusic)gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
			
			paintBackgrounds(gl);

			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_BLEND);

	}


	short[] indicesNeb;
	/**
	 * Draws the same nebula mesh seven times (six when screenshot is set), each at a fixed x, y
	 * offset from cluster 0, at z = -nebdistanceZ, with its own texture; texture 32 is used twice.
	 * With cluster 0 at x = -38500, the copies span x from -53500 to 51500.
	 */
	private void paintNebulas(GL10 gl,int  c) {
		
		// One texture coordinate pointer serves all copies because they share the mesh.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferNeb);
		
		gl.glPushMatrix();

		gl.glTranslatef((float) positionsForEachCluster[0][0],
				(float) positionsForEachCluster[0][1],-nebdistanceZ);

		// Without music, a single white color with the settings-driven alpha is used; with music,
		// the color array supplies per-vertex colors instead.
		if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[32]);
				
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

		// Draws only the first 95% of the index list, using integer arithmetic; for example, 1200
		// indices gives 1140.
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);

		gl.glPopMatrix();
		
		gl.glPushMatrix();

		gl.glTranslatef((float) positionsForEachCluster[0][0]+50000,
				(float) positionsForEachCluster[0][1]+5000,-nebdistanceZ);

		if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[26]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);

		gl.glPopMatrix();
		
		
		gl.glPushMatrix();

		gl.glTranslatef((float) positionsForEachCluster[0][0]+90000,
				(float) positionsForEachCluster[0][1]-5000,-nebdistanceZ);

		if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[25]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);

		gl.glPopMatrix();
		
		
		gl.glPushMatrix();

		gl.glTranslatef((float) positionsForEachCluster[0][0]+37000,
				(float) positionsForEachCluster[0][1]-8000,-nebdistanceZ);

		if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[27]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);

		gl.glPopMatrix();
		
		// This seventh nebula is drawn only when screenshot is false.
		if(!screenshot) {
		gl.glPushMatrix();

			gl.glTranslatef((float) positionsForEachCluster[0][0]+25000,
					(float) positionsForEachCluster[0][1]+3000,-nebdistanceZ);

			if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[29]);	
					
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

			gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
	                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);
			
			gl.glPopMatrix();
		}
		
		gl.glPushMatrix();

		gl.glTranslatef((float) positionsForEachCluster[0][0]+70000,
				(float) positionsForEachCluster[0][1]+1500,-nebdistanceZ);

		if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[32]);
		
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);

		gl.glPopMatrix();
		
		gl.glPushMatrix();

		gl.glTranslatef((float) positionsForEachCluster[0][0]-15000,
				(float) positionsForEachCluster[0][1]-5000,-nebdistanceZ);

		if(!visualizeMusic)gl.glColor4f(1, 1, 1, alphaNebulaWithoutMusic);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[22]);	
				
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferNeb1);

		gl.glDrawElements(GL10.GL_TRIANGLES, indicesNeb.length*95/100,
                GL10.GL_UNSIGNED_SHORT, indiceBufferNeb);

		gl.glPopMatrix();
	}


	/**
	 * Draws the background spheres chosen by SettingsHandlerAlien.background, centred near z =
	 * zplace (-5500) rather than following the camera. Value 0 draws five (the tilted B2, a
	 * texture-14 sphere and three texture-15 spheres); 1 draws only B2; 2 only texture 14; 3 the
	 * three texture-15 spheres; 4–6 combine these; 8 and 9 draw two each; any other value, such as
	 * 7, draws none.
	 */
	private void paintBackgrounds(GL10 gl) {
		// For example, btrance 10 gives alphas of 0.39 and 0.24.
		float alphaTest=SettingsHandlerAlien.btrance*0.039f;
		float alphaTestF=SettingsHandlerAlien.btrance*0.024f;
		if(SettingsHandlerAlien.background==0 || SettingsHandlerAlien.background==1 || SettingsHandlerAlien.background==4|| SettingsHandlerAlien.background==5)	{
		gl.glColor4f(1, 1, 1, alphaTest);	

		gl.glPushMatrix();

		gl.glTranslatef(0, 0,zplace);

// The fixed 103° tilt about axis (1,0,1) is applied first, then a spin about the sphere's own y
// axis by the per-frame angle.
gl.glRotatef(103, 1, 0, 1);
gl.glRotatef(-angle1, 0, 1, 0);
		
gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[13]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
			

	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

		gl.glPopMatrix();

		}
		if(SettingsHandlerAlien.background==8)	{
			gl.glColor4f(1, 1, 1, alphaTest);
			gl.glPushMatrix();
			gl.glTranslatef(0, 0,zplace);

	gl.glRotatef(103, 1, 0, 1);
	gl.glRotatef(-angle1, 0, 1, 0);
			
	gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[13]);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);
				

	gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
	                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

			gl.glPopMatrix();
	

			gl.glPushMatrix();

			gl.glTranslatef(0, 0,zplace);

	gl.glRotatef(103, 1, 0, 1);
	gl.glRotatef(mangle, 0, 1, 0);
	
	gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[13]);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
				

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
	                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

			gl.glPopMatrix();

			}
		
		if(SettingsHandlerAlien.background==9)	{
			gl.glColor4f(1, 1, 1, alphaTest);	

			gl.glPushMatrix();

			gl.glTranslatef(0, 0,zplace);

	gl.glRotatef(103, 1, 0, 1);
	gl.glRotatef(mangle2, 0, 1, 0);
			
	gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[13]);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB2);

		    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
			
			gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
	                GL10.GL_UNSIGNED_SHORT, indiceBufferB);
			
			gl.glPopMatrix();

			gl.glPushMatrix();

			gl.glTranslatef(0, 0,zplace);

			gl.glRotatef(90, 1, 0, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[14]);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
				

	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

	gl.glPopMatrix();	
		}
		
		
		if(SettingsHandlerAlien.background==0 || SettingsHandlerAlien.background==2 || SettingsHandlerAlien.background==4 || SettingsHandlerAlien.background==6)	{
		gl.glColor4f(1, 1, 1, alphaTest);

	gl.glPushMatrix();

	
	// Shifted 11000 * 0.32 = 3520 along x.
	gl.glTranslatef((float)distance*(0.5f-0.18f), 0,zplace);

gl.glRotatef(90, 1, 0, 0);
gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[14]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			

    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
	
	gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

	gl.glPopMatrix();	
	
		}
		if(SettingsHandlerAlien.background==0 || SettingsHandlerAlien.background==3 || SettingsHandlerAlien.background==5 || SettingsHandlerAlien.background==6)	{
		gl.glColor4f(1, 1, 1, alphaTestF);

	gl.glPushMatrix();

	// Shifted 11000 along x.
	gl.glTranslatef((float)distance*(0.5f+0.5f), 0,zplace);

gl.glRotatef(90, 1, 0, 0);

gl.glRotatef(angle1, 0, 1, 0);

gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[15]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);

    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
	gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
	                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

	gl.glPopMatrix();

	gl.glColor4f(1, 1, 1, alphaTestF);
	gl.glPushMatrix();

	gl.glTranslatef((float)distance*(0.5f+(0.5f)), 0,zplace);

	gl.glRotatef(90, 1, 0, 0);
	gl.glRotatef(mangle, 0, 1, 0);
	gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[15]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			

    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
	
	gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

	gl.glPopMatrix();

	
	
		gl.glColor4f(1, 1, 1, alphaTestF);

	gl.glPushMatrix();

	// Placed at x 0 and z = -5500 - 11000 = -16500.
	gl.glTranslatef((float)distance*(0.0f), 0,zplace-distance*(0.5f+0.5f));

gl.glRotatef(90, 1, 0, 0);
gl.glRotatef(mangle2, 0, 1, 0);
gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[15]);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBufferB);
			

    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBufferB);
	
	gl.glDrawElements(GL10.GL_TRIANGLES, indicesb.length,
                GL10.GL_UNSIGNED_SHORT, indiceBufferB);

	gl.glPopMatrix();	

		}
	}

	/**
	 * Returns the vertex count (floats/3) of the shape chooseBuffer picks for the same index when
	 * shape is 0, so indices 2, 7 and 8 all use positions10. An index outside 0–8 returns 0, and
	 * glDrawArrays then draws nothing.
	 */
	private int getShapeLength(int whichShape) {
		int shapelength = 0;
		
		switch (whichShape) {
		
		case 0:
			shapelength = positions1.length/3;
			break;

		case 1:
			shapelength = positions2.length/3;
			break;

		case 2:
			shapelength = positions10.length/3;
			break;

		case 3:
			shapelength = positions4.length/3;
			break;

		case 4:
			shapelength = positions5.length/3;
			break;

		case 5:
			shapelength = positions6.length/3;
			break;
			
		case 6:
			shapelength = positions7.length/3;
			break;
			
		case 7:
			shapelength = positions10.length/3;
			break;
			
		case 8:
			shapelength = positions10.length/3;
			break;
		}
		
		return shapelength;
	}
	/**
	 * Zero-filled; used only to size and clear colorBuffer in initialize.
	 */
	float[] colors1;
	float[] colorsNeb;

	/**
	 * Per-cluster halo texture choice, used when the color setting is 0.
	 */
	int[] colorMode;
	
	/**
	 * Color count passed to paintStarCluster; set only when musiccolor is 60 or 71.
	 */
	int numberOfColors;
	
	/**
	 * For example, with framecount 90, frame 30, cx2 = 0 and cx1 = 900, cx = (30*900 + 60*0)/90 =
	 * 300. The position is computed before frame advances, so the first frame of a move shows its
	 * start point, which is the previous target.
	 */
	private void move() {
		// interpolate the camera from the previous target (cx2..) to the next one (cx1..)
		cx=((frame*cx1+(framecount-frame)*cx2)/framecount);
		cy=((frame*cy1+(framecount-frame)*cy2)/framecount);
		cz=((frame*cz1+(framecount-frame)*cz2)/framecount);
		
		frame+=SettingsHandlerAlien.frameIncr;
	
		// frame is reset to 0 rather than reduced by framecount, so any overshoot from a
		// fractional frameIncr is dropped.
		if(frame>=framecount){
			
				frame=0;
			
				// The old target becomes the new start before chooseNextMove overwrites cx1..cz1,
				// keeping the path continuous.
				cx2=cx1;
				cy2=cy1;
				cz2=cz1;
		
				chooseNextMove();
			movecount++;
			moves++;
			// Moves 0–27 make 28 steps, after which the sequence wraps to 0.
			if(movecount>27)movecount=0;
		
				}	

	}

	/**
	 * Core setting 0 picks each cluster's texture from colorCore 0–7; settings 1–8 pick one
	 * texture for all clusters. Any other setting, or a colorCore outside 0–7, binds nothing and
	 * leaves the previous texture bound.
	 */
	private void chooseCoreColor(GL10 gl,int cluster) {
		if(SettingsHandlerAlien.core==0){
			switch (colorCore[cluster]) {
			case 0:	
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[24]);
				break;
			case 1:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[7]);
				break;
			
			case 2:	
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[34]);
				break;
			case 3:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[35]);
				break;
			case 4:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[36]);
				break;
			case 5:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[37]);
				break;
			case 6:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[38]);
				break;
			case 7:
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[39]);
				break;
			}	
		}
		else{
			if(SettingsHandlerAlien.core==1)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[24]);
			else if(SettingsHandlerAlien.core==2)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[7]);
			else if(SettingsHandlerAlien.core==3)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[34]);
			else if(SettingsHandlerAlien.core==4)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[35]);
			else if(SettingsHandlerAlien.core==5)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[36]);
			else if(SettingsHandlerAlien.core==6)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[37]);
			else if(SettingsHandlerAlien.core==7)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[38]);
			else if(SettingsHandlerAlien.core==8)gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[39]);
		}
	}
	
	float alphaCore,alphaHalo,alphaOrange,alphaNebulaWithoutMusic=0.285f;

	/**
	 * Draws the points of the current vertex pointer twice: small cores at coresize, then larger
	 * halos at halosize. With a = 1 and positive b and c in spriteDistAtt, the attenuation factor
	 * never exceeds 1, so sprites only shrink with distance.
	 */
	private void drawStars(GL10 gl,int cluster) {

		gl.glColor4f(1, 1, 1, alphaCore);
		chooseCoreColor(gl,cluster);

		GL11 gl11 = (GL11) gl;
		gl11.glPointSize(coresize);
		gl11.glPointParameterf(GL11.GL_POINT_SIZE_MAX, coresize*100);
		gl11.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,
				spriteDistAtt, 0);
		// With music, paintStarCluster draws the points in music-driven colors. Settings 60 and 71
		// use the cluster's own musicColor; other values pass the setting itself.
		if(visualizeMusic) {
		if(SettingsHandlerAlien.musiccolor==60   ||SettingsHandlerAlien.musiccolor==71)
			colorVisualizer.paintStarCluster(gl11, alphaCore,getShapeLength(randomizedpositions[cluster]),musicColor[cluster],numberOfColors,true);
		else
			colorVisualizer.paintStarCluster(gl11, alphaCore,getShapeLength(randomizedpositions[cluster]),SettingsHandlerAlien.musiccolor,numberOfColors,false);
		}
		else gl11.glDrawArrays(GL10.GL_POINTS, 0, getShapeLength(randomizedpositions[cluster]));

		// Music mode uses a single halo texture (33); otherwise alfaTextures4Halo chooses the
		// texture and alpha.
		if(visualizeMusic) {
			gl.glColor4f(1, 1, 1, alphaHalo);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[33]);
		}
		else alfaTextures4Halo(gl,cluster,alphaHalo,alphaOrange);

		gl11.glPointSize(halosize);
		gl11.glPointParameterf(GL11.GL_POINT_SIZE_MAX, halosize);
		gl11.glPointParameterfv(GL11.GL_POINT_DISTANCE_ATTENUATION,
				spriteDistAtt, 0);
		if(visualizeMusic) {
			if(SettingsHandlerAlien.musiccolor==60   ||SettingsHandlerAlien.musiccolor==71)
				colorVisualizer.paintStarCluster(gl11, alphaHalo,getShapeLength(randomizedpositions[cluster]),musicColor[cluster],numberOfColors,true);
			else
				colorVisualizer.paintStarCluster(gl11, alphaHalo,getShapeLength(randomizedpositions[cluster]),SettingsHandlerAlien.musiccolor,numberOfColors,false);
			}
		else gl11.glDrawArrays(GL10.GL_POINTS, 0, getShapeLength(randomizedpositions[cluster]));

	}

	/**
	 * Color setting 0 picks by the cluster's colorMode, and modes 2 and 6 (and setting 3) use the
	 * lower oalpha. Settings 5, 8, 9, 10 or above 15, and modes outside 0–10, set nothing, so the
	 * halo pass keeps the core alpha and texture set just before in drawStars.
	 */
	private void alfaTextures4Halo(GL10 gl, int p, float alpha, float oalpha) {
		switch (SettingsHandlerAlien.color) {
		case 0:
			if (colorMode[p] == 0) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[1]);
			} else if (colorMode[p] == 1) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[8]);
			} else if (colorMode[p] == 2) {
				gl.glColor4f(1, 1, 1, oalpha);//the orange texture gets less alpha
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[2]);
			} else if (colorMode[p] == 3) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[3]);
			} else if (colorMode[p] == 4) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[18]);
			} else if (colorMode[p] == 5) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[5]);
			} else if (colorMode[p] == 6) {
				gl.glColor4f(1, 1, 1, oalpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[19]);
			} else if (colorMode[p] == 7) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[1]);
			} else if (colorMode[p] == 8) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[17]);
			} else if (colorMode[p] == 9) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[11]);
			} else if (colorMode[p] == 10) {
				gl.glColor4f(1, 1, 1, alpha);
				gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[12]);
			}

			break;

		case 1:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[1]);
			break;
		case 2:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[1]);
			break;
		case 3:
			gl.glColor4f(1, 1, 1, oalpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[2]);
			break;
		case 4:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[3]);
			break;
		case 6:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[5]);
			break;
		case 7:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[8]);
			break;
		case 11:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[12]);
			break;
		case 12:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[17]);
			break;
		case 13:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[18]);
			break;
		case 14:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[19]);
			break;
		case 15:
			gl.glColor4f(1, 1, 1, alpha);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, ShapeCreaterCJ.textures[11]);
			break;
		}

	}

	/**
	 * For shape 0, index 3 maps to LT4 and 2, 7 and 8 map to LT10, so this branch never returns
	 * LT3, LT8 or LT9. Shapes 1–9 and 11 choose one buffer for all clusters; shape 10 or any other
	 * value returns null.
	 */
	private FloatBuffer chooseBuffer(int buffernumber) {
		FloatBuffer chosenbuffer = null;
		if (SettingsHandlerAlien.shape == 0) {
			switch (buffernumber) {
			case 0:
				chosenbuffer = vertexBufferLT1;
				break;
			case 1:
				chosenbuffer = vertexBufferLT2;
				break;
			case 2:
				chosenbuffer = vertexBufferLT10;
				break;
			case 3:
				chosenbuffer = vertexBufferLT4;
				break;
			case 4:
				chosenbuffer = vertexBufferLT5;
				break;
			case 5:
				chosenbuffer = vertexBufferLT6;
				break;
			case 6:
				chosenbuffer = vertexBufferLT7;
				break;
			case 7:
				chosenbuffer = vertexBufferLT10;
				break;
			case 8:
				chosenbuffer = vertexBufferLT10;

				break;
			

			}
		} else {
			if (SettingsHandlerAlien.shape == 1)
				chosenbuffer = vertexBufferLT1;
			else if (SettingsHandlerAlien.shape == 2)
				chosenbuffer = vertexBufferLT2;
			else if (SettingsHandlerAlien.shape == 3)
				chosenbuffer = vertexBufferLT3;
			else if (SettingsHandlerAlien.shape == 4)
				chosenbuffer = vertexBufferLT4;
			else if (SettingsHandlerAlien.shape == 5)
				chosenbuffer = vertexBufferLT5;
			else if (SettingsHandlerAlien.shape == 6)
				chosenbuffer = vertexBufferLT6;
			else if (SettingsHandlerAlien.shape == 7)
				chosenbuffer = vertexBufferLT7;
			else if (SettingsHandlerAlien.shape == 8)
				chosenbuffer = vertexBufferLT8;
			else if (SettingsHandlerAlien.shape == 9)
				chosenbuffer = vertexBufferLT9;
			else if (SettingsHandlerAlien.shape == 11)
				chosenbuffer = vertexBufferLT10;
		}
		return chosenbuffer;
	}
	/**
	 * Kept as a field because initialize reads its colors after makeNeb.
	 */
	DiffShapeN nebulaShape;
	/**
	 * Static index buffer set by makeNeb and used for every nebula copy.
	 */
	static ShortBuffer indiceBufferNeb;
	/**
	 * The only assignment in this class is the constructor's video check, which sets it to false.
	 */
	boolean screenshot = false;
	boolean landscape_X_Bigger = true;

	/**
	 * When true, landscape_X_Bigger is forced on in both the constructor and onSurfaceChanged,
	 * selecting the 25° field of view.
	 */
	protected boolean alwaysLandscape=false;
	/**
	 * Set to 60000 in the constructor; paintNebulas places every nebula at its negative.
	 */
	float nebdistanceZ;
	/**
	 * Vertex count and ring count of the nebula mesh; colors1 is sized verticesNeb*4 from it.
	 */
	int verticesNeb = 400;
	int kmaxNeb = 20;
}
