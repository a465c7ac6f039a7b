/*
 * Builds ten shapes from one random exclusion mask, and uploads 31 decoded drawable images into
 * OpenGL ES textures whose names sit in a static array. createShapes calls calcRand, which fills a
 * 2000-entry boolean mask and counts its excluded entries into adjvertNumber. It then passes that
 * mask and count to each shape still unbuilt. The shape fields and the texture array are static
 * and shared by all instances, while the counter and the bitmap fields belong to each instance.
 * loadGLTexture decodes the bitmaps, generates 40 texture names, binds and fills the used slots,
 * then drops every bitmap reference.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ShapeCreaterCJ {
	public ShapeCreaterCJ() {
	}

	/**
	 * Number of entries calcRand marked as excluded; it is never reset, so a second createShapes
	 * call on the same instance adds the new count to the old one before passing it to any shape
	 * still unbuilt.
	 */
	int adjvertNumber;
	/**
	 * Length of the exclusion mask and the vertex count given to each shape; calcRand's band
	 * limits are fractions of it, which are 1400, 1600 and 1800 at 2000.
	 */
	static int vertices = 2000;
	static int notAsManyPoints = 1;

	/**
	 * Static, so each shape is built once and then shared by every instance; a shape is rebuilt
	 * only if its field is null when createShapes runs.
	 */
	static Spiral2RandomPointsExcluded p10;
	static Spiral2RandomPointsExcluded p2;
	static Spiral2RandomPointsExcluded p6;
	static Spiral2RandomPointsExcluded up;
	static Spiral2RandomPointsExcluded up38;
	static Spiral2RandomPointsExcluded p7;
	static Spiral2RandomPointsExcluded p8;
	static Spiral2RandomPointsExcluded up9;
	static Spiral2RandomPointsExcluded tp6;
	static Spiral2RandomPointsExcluded tp7;

	/**
	 * The mask and count are computed before the null checks, so they are recomputed, and the
	 * random generator advanced, on every call even when all ten shapes already exist. Each shape
	 * built in this call receives the same mask array and the same count; the constructions differ
	 * only in their two float arguments.
	 */
	void createShapes(final Random rand) {
		boolean[] excluded = calcRand(rand);
		if (up9 == null) {
			up9 = new Spiral2RandomPointsExcluded(vertices, 7f,
					0.007f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (p2 == null) {
			p2 = new Spiral2RandomPointsExcluded(vertices, 44f,
					0.00105f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (p6 == null) {
			p6 = new Spiral2RandomPointsExcluded(vertices, 50f,
					0.00105f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (tp6 == null) {
			tp6 = new Spiral2RandomPointsExcluded(vertices,
					21f, 0.00315f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (tp7 == null) {
			tp7 = new Spiral2RandomPointsExcluded(vertices,
					7f, 0.0105f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (up == null) {
			up = new Spiral2RandomPointsExcluded(vertices, 11f,
					0.00315f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (up38 == null) {
			up38 = new Spiral2RandomPointsExcluded(vertices, 13f,
					0.00315f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (p7 == null) {
			p7 = new Spiral2RandomPointsExcluded(vertices, 46f,
					0.00315f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (p8 == null) {
			p8 = new Spiral2RandomPointsExcluded(vertices,
					29f, 0.00315f, notAsManyPoints, excluded, adjvertNumber);
		}
		if (p10 == null) {
			p10 = new Spiral2RandomPointsExcluded(vertices, 42f,
					0.00105f, notAsManyPoints, excluded, adjvertNumber);
		}
	}

	// To Make clumps, need to exclude some points when creating shape.
	private boolean[] calcRand(final Random rand) {
		// Each index takes one first draw. A draw below 0.4 excludes the index only in the first
		// 70 percent (0–1399), while a draw of 0.4 or more gives indices from 1400 on a second
		// draw against a band threshold. Chances: 0–1399 is 40%, 1400–1599 is 0.6 × 0.2 = 12%,
		// 1600–1799 is 0.6 × 0.1 = 6%, 1800–1999 is 0.6 × 0.05 = 3%. Expected total is 560 + 24 +
		// 12 + 6 = 602 excluded, so exclusions thin out toward the end of the array.
		boolean[] excluded = new boolean[vertices];
		for (int i = 0; i < vertices; i++) {
			// A first draw under 0.4 at an index of 1400 or above matches neither branch, so that
			// index keeps the array default false and gets no second draw.
			if (rand.nextFloat() < .4f) {
				// vertices * 0.7 is a double, 1400.0 here, so the comparison happens in double
				// arithmetic and needs no rounding.
				if (i < vertices * 0.7) {
					excluded[i] = true;
					adjvertNumber++;
				}
			} else if (i >= vertices * .7 && i < vertices * .8) {
				// A second draw happens only on these paths, so how many values are taken from
				// rand depends on earlier results; a seeded generator reproduces the mask only if
				// it is consumed in the same order.
				if (rand.nextFloat() < .2f) {
					excluded[i] = true;
					adjvertNumber++;
				} else {
					excluded[i] = false;
				}
			} else if (i >= vertices * .8 && i < vertices * .9) {
				if (rand.nextFloat() < .1f) {
					excluded[i] = true;
					adjvertNumber++;
				} else {
					excluded[i] = false;
				}
			} else if (i >= vertices * .9 && i < vertices) {
				if (rand.nextFloat() < .05f) {
					excluded[i] = true;
					adjvertNumber++;
				} else {
					excluded[i] = false;
				}
			}
		}
		// The array is new on each call, and adjvertNumber has grown by exactly the number of true
		// entries set here.
		return excluded;
	}

	/**
	 * Texture names from glGenTextures, indexed by slot; static so every instance sees the same
	 * names, and replaced with a new array on each loadGLTexture call.
	 */
	static int[] textures;
	/**
	 * Decoded images held only between decoding and upload; loadGLTexture sets them all to null at
	 * its end, which makes its null checks decode every image again on each call.
	 */
	Bitmap yelBitmap, wwfBitmap, whiyy50Bitmap, yelr100Bitmap, magr50Bitmap,
			star2cBitmap, magy100Bitmap, oraygBitmap, whir50Bitmap,
			whir100Bitmap, whiy75Bitmap, sp1Bitmap, sp3Bitmap,
			space2Bitmap, yel100r50Bitmap, yel100r100Bitmap, yelr50Bitmap;
	Bitmap n13Bitmap, c8Bitmap, n5Bitmap, n5SecondBitmap, n2Bitmap, n3Bitmap;
	Bitmap n0Bitmap, indexsBitmap, c10Bitmap, c6Bitmap, cc1Bitmap, c4Bitmap;
	Bitmap s17Bitmap, cc2Bitmap;

	/**
	 * Must run with a current GL context on the calling thread, since every call here goes through
	 * gl or GLUtils. GL_MODULATE multiplies each texel by the incoming fragment colour, so the
	 * current or vertex colour tints these textures.
	 */
	void loadGLTexture(GL10 gl, Context context) {

		gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
				GL10.GL_MODULATE);

		// glGenTextures below writes 40 names starting at offset 0, so the array must hold at
		// least 40 entries before that call.
		textures = new int[40];

		// BitmapFactory.decodeResource returns null when a resource cannot be decoded; the upload
		// null checks then skip that image, but its slot is still bound and configured.
		if (yelBitmap == null) {
			yelBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.yel);
		}
		if (wwfBitmap == null) {
			wwfBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.wwf);
		}
		if (whiyy50Bitmap == null) {
			whiyy50Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.whiyy50);
		}
		if (yelr100Bitmap == null) {
			yelr100Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.yelr100);
		}
		if (magr50Bitmap == null) {
			magr50Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.magr50);
		}
		if (star2cBitmap == null) {
			star2cBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.star2c);
		}
		if (magy100Bitmap == null) {
			magy100Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.magy100);
		}
		if (oraygBitmap == null) {
			oraygBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.orayg);
		}
		if (whir50Bitmap == null) {
			whir50Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.whir50);
		}
		if (whir100Bitmap == null) {
			whir100Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.whir100);
		}
		if (whiy75Bitmap == null) {
			whiy75Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.whiy75);
		}
		if (yel100r50Bitmap == null) {
			yel100r50Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.yel100r50);
		}
		if (yel100r100Bitmap == null) {
			yel100r100Bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.yel100r100);
		}
		if (yelr50Bitmap == null) {
			yelr50Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.yelr50);
		}
		if (n13Bitmap == null) {
			n13Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.n13);
		}
		if (c8Bitmap == null) {
			c8Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.c8);
		}
		if (n5Bitmap == null) {
			n5Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.n5);
		}
		// Decodes the same n5 resource as n5Bitmap into a second bitmap, so slots 25 and 26 end up
		// as separate texture objects holding identical images.
		if (n5SecondBitmap == null) {
			n5SecondBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.n5);
		}
		if (n2Bitmap == null) {
			n2Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.n2);
		}
		if (n3Bitmap == null) {
			n3Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.n3);
		}
		if (n0Bitmap == null) {
			n0Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.n0);
		}
		if (sp1Bitmap == null) {
			sp1Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sp1);
		}
		if (sp3Bitmap == null) {
			sp3Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.sp3);
		}
		if (space2Bitmap == null) {
			space2Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.space2);
		}
		if (indexsBitmap == null) {
			indexsBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.indexs);
		}
		if (c10Bitmap == null) {
			c10Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.c10);
		}
		if (c6Bitmap == null) {
			c6Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.c6);
		}
		if (cc1Bitmap == null) {
			cc1Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cc1);
		}
		if (c4Bitmap == null) {
			c4Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.c4);
		}
		if (s17Bitmap == null) {
			s17Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.s17);
		}
		if (cc2Bitmap == null) {
			cc2Bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.cc2);
		}

		// Not every slot of the 40 generated textures gets an image.
		gl.glGenTextures(40, textures, 0);
		// Create Nearest Filtered Texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1]);
		// Slots used are 1–5, 7–15, 17–19, 22, 24–27, 29 and 32–39, 31 in total; slots 0, 6, 16,
		// 20, 21, 23, 28, 30 and 31 receive a name but no image.
		if (yelBitmap != null) {
			// GLUtils.texImage2D uploads level 0 only, taking format and type from the bitmap, so
			// these textures have no mipmaps.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, yelBitmap, 0);
		}
		// GL_NEAREST is a non-mipmap filter; the default minification filter expects mipmaps, and
		// with only level 0 present the texture would be incomplete. Filter settings belong to the
		// bound texture object, so they are repeated after every bind.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[2]);
		if (wwfBitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, wwfBitmap, 0);
		}
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[3]);
		if (whiyy50Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, whiyy50Bitmap, 0);
		}
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[4]);
		if (yelr100Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, yelr100Bitmap, 0);
		}
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[5]);
		if (magr50Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, magr50Bitmap, 0);
		}
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// Slot 6 is skipped, and slots below are not filled in ascending order, so a new image
		// must get a slot that no other block binds, or it would replace that block's image.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[7]);
		if (star2cBitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, star2cBitmap, 0);
		}
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		// From here on, parameters are set before the upload instead of after; both orders give
		// the same result because the settings attach to the bound texture object, not to the
		// image.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[13]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (sp1Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, sp1Bitmap, 0);
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[14]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (sp3Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, sp3Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[15]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (space2Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, space2Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[9]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (oraygBitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, oraygBitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[10]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (whir50Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, whir50Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[11]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (whir100Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, whir100Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[12]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (whiy75Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, whiy75Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[17]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (yel100r100Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, yel100r100Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[18]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (yelr50Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, yelr50Bitmap, 0);
		}
		// magy100 lands in slot 8 although it was decoded much earlier; decode order and slot
		// order are independent of each other.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[8]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (magy100Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, magy100Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[19]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (yel100r50Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, yel100r50Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[22]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (n13Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, n13Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[24]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (c8Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, c8Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[25]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (n5Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, n5Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[26]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (n5SecondBitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, n5SecondBitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[27]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (n2Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, n2Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[29]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (n3Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, n3Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[32]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (n0Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, n0Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[33]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (indexsBitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, indexsBitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[34]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (c10Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, c10Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[35]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (c6Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, c6Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[36]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (cc1Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, cc1Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[37]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (c4Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, c4Bitmap, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[38]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (s17Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, s17Bitmap, 0);
		}
		// Slot 39 is the last valid index of the 40-entry array.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[39]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		if (cc2Bitmap != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, cc2Bitmap, 0);
		}

		// Release the decoded bitmaps once they are uploaded.
		yelBitmap = wwfBitmap = whiyy50Bitmap = yelr100Bitmap = magr50Bitmap = star2cBitmap = magy100Bitmap = oraygBitmap = whir50Bitmap = whir100Bitmap = whiy75Bitmap = sp1Bitmap = sp3Bitmap = space2Bitmap = yel100r50Bitmap = yel100r100Bitmap = yelr50Bitmap = n13Bitmap = c8Bitmap = n5Bitmap = n5SecondBitmap = n2Bitmap = n3Bitmap = null;

		// Every field is null after this, so the next loadGLTexture call decodes all 31 resources
		// again and uploads them under newly generated names.
		n0Bitmap = indexsBitmap = c10Bitmap = c6Bitmap = cc1Bitmap = c4Bitmap = s17Bitmap = cc2Bitmap = null;
		// System.gc only requests a collection; the runtime may run it later or not at all.
		System.gc();
	} // loadGLTexture
}
