/*
 * Renders a cloud of point sprites that keeps morphing between shape vertex sets, drawn over
 * optional textured background spheres. The constructor builds the shapes through ShapeCreaterMG.
 * initialize copies their vertex arrays and builds the sphere buffers. surfaceCreated links two
 * shader programs and loads textures, and drawGL runs once per frame. Each frame morphPositions
 * blends positionsM1 and positionsM2 into vertexBufferLT, the point program draws a core pass and
 * a halo pass over it, and clouds() then draws background layers with the texture program. Whether
 * music is playing decides, per frame, if colours and alphas follow the FFT data through
 * colorVisualizer or fixed settings.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Extends GL2Visual, which supplies loopDelay, the model, view, projection and MVP matrices, the
 * texture handle arrays and flags such as inited and alwaysLandscape, since none of these are
 * declared here.
 */
public class Morphing_Galaxy_GL2 extends GL2Visual{

	/**
	 * Used for loading drawable resources and looking up the audio and window system services.
	 */
	private final Context context;
	/**
	 * The two shapes being blended; each refers to one of the thepositions arrays, and at each end
	 * of the morph the one whose weight has reached zero is replaced.
	 */
	float[] positionsM1;
	float[] positionsM2;
	/**
	 * Per-frame blend result, verticesmg*3 floats (x, y, z per vertex), copied into vertexBufferLT
	 * for drawing.
	 */
	float[] morphedPositions;
	float[] thepositions0,thepositions1,thepositions2,thepositions3,thepositions4,thepositions5,thepositions6,thepositions7,thepositions8,thepositions9,thepositions11,thepositions12,thepositions13,thepositions14,thepositions15,thepositions16,
	thepositions17,thepositions18;


	/**
	 * Step in 0..morphLength and the weight numerator of positionsM1, so 0 shows positionsM2 alone
	 * and morphLength shows positionsM1 alone.
	 */
	int morphcount;
	int morphLength;
	/**
	 * 1/morphLength, set in initialize, so the blend multiplies instead of dividing for every
	 * vertex.
	 */
	float mlInv;
	/**
	 * Last random picks for positionsM1 and positionsM2; each new pick excludes the other's, so
	 * the incoming shape differs from the one still shown.
	 */
	int chooser1,chooser2;
	/**
	 * Direction of morphcount: true counts down towards positionsM2, false counts up towards
	 * positionsM1.
	 */
	boolean down=false;
	/**
	 * Direct buffer fed to the a_Position attribute for the sprite draws; sized from thepositions9
	 * in initialize and rewritten every frame.
	 */
	FloatBuffer vertexBufferLT;
	/**
	 * Static so drawGL can rebuild the projection aspect ratio from the last surfaceChanged size.
	 */
	static int thewidth, theheight;
	AudioManager audiomanager;
	int[]  colorNumbers,colorNumbers2,colorNumbers3;
	int[]  textureNumbers0,textureNumbers2,textureNumbers3;
	/**
	 * textureBufferB, together with indicesb and indiceBufferB, is shared by both background
	 * spheres; each createSphereBackground call overwrites them.
	 */
	FloatBuffer vertexBufferB,textureBufferB,textureBufferPoint,vertexBufferB2;
	short[] indicesb;	
	ShortBuffer indiceBufferB;

	float alphaCore,alphaHalo,alphaExtraHalo;
	/**
	 * halosize and coresize are read from settings in drawGL; halosize1..4 are scaled copies
	 * recomputed at the start of each frame.
	 */
	float halosize,coresize,halosize1,halosize2,halosize3,halosize4;
	/**
	 * Background spin angles in degrees, advanced every frame by backgroundSpeed; angle grows
	 * while the mangle values shrink, so paired layers in clouds() turn in opposite directions.
	 */
	float angle,mangle,mangle2,mangle3;

	/**
	 * Handles into the texture program, read in surfaceCreated.
	 */
	private int tSamplerLoc,tTextureCoordinateHandler,tPositionHandlerReal,tMVPMatrixHandle,tAlphaHandler;

	private int screenOrientation;

	/**
	 * Handles into the point sprite program, read in surfaceCreated.
	 */
	private int mSamplerLoc,mTextureCoordinateHandler,mPositionHandlerReal,mPointSizeHandler,mColorHandler,mMVPMatrixHandle2;
	private int mProgramPointSprites;
	private int mProgramTextures;
	boolean dirBlue = true;
	/**
	 * Seeded from the clock; shared by the shape picks and the per-vertex random indices.
	 */
	Random rand;
	boolean dirGreen = false;
	boolean dirRed = true;
	/**
	 * Offset along -Z for the shape and the backgrounds; the camera sits at the origin looking
	 * towards -Z, so a negative value places them in front of it.
	 */
	float zplace = -5500;
	float xplace=0;
	float start = 0f;
	static int galaxyType=53;
	float sizeHalo;
	float[] spriteDistAtt = {1f,19,0.005f};
	static boolean first = true;
	int[] videoColorChooser;
	boolean video_mg = false;
	boolean reload = false;
	/**
	 * Position in the fixed chooseShapePic sequence used in video mode; it starts at 1 to match
	 * the shape initialize assigns to positionsM1.
	 */
	int shapeFixedCounter;
	/**
	 * When true, drawGL rotates the shape 90 degrees about Z.
	 */
	boolean landscape_X_Bigger = true;
	ColorVisualizerCosmos colorVisualizer;
	float rotationSpeed = 75;
	boolean visualizeMusic = false;
	ShapeCreaterMG scMG;

	/**
	 * Sets the initial frame delay and the video flag, then builds the shape data. createShapes
	 * gets verticesmg, the same count used for morphedPositions and the sprite draws. initialize
	 * later reads the built shapes back through ShapeCreaterMG's static fields.
	 */
	public Morphing_Galaxy_GL2(final Context context) {
		super();
		this.context = context;
		rand = new Random(System.currentTimeMillis());
		loopDelay = 25;
		if(MainMenuActivity.video){
			video_mg = true;
		}
		shapeFixedCounter = 1;
		audiomanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		rand = new Random(System.currentTimeMillis());
		colorVisualizer = new ColorVisualizerCosmos(rand,SettingsHandlerAlien.changeLimitmg,25);
		videoColorChooser = new int[9];
		setVideoColors();

		scMG = new ShapeCreaterMG();
		scMG.createShapes(SettingsHandlerAlien.verticesmg);

	}
	
	/**
	 * Generates 44 texture names and uploads images into selected slots through makeTexture. The
	 * slots bound later while drawing are 2, 11, 15, 19, 20, 21, 28, 30 and 43. The handle array
	 * is returned so drawGL can delete and regenerate it when reload is set.
	 */
	@Override
	protected int[] loadGLTexture() {

		// Slot numbers are fixed texture indices used throughout the drawing code, so the array
		// must stay at least 44 long, since 43 is the highest slot used.
		textureHandler = new int[44];
		GLES20.glGenTextures(44, textureHandler, 0);

		if (textureHandler[0] != 0)
		{  
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;
			makeTexture(2,R.drawable.trance1,null,context);
			 makeTexture(12,R.drawable.s7,null,context);
			 makeTexture(13,R.drawable.yel,null,context);
			 makeTexture(14,R.drawable.wwf,null,context);
			 
			 makeTexture(15,R.drawable.indexs,null,context);
			makeTexture(11, R.drawable.s6, null,context);
			 
			 makeTexture(18,R.drawable.sp1,null,context);
			 makeTexture(19,R.drawable.sp3,null,context);
			 makeTexture(20,R.drawable.space2,null,context);
			 makeTexture(21,R.drawable.sp1,null,context);

			 makeTexture(28,R.drawable.s17,null,context);
			 makeTexture(30,R.drawable.star1,null,context);
			
			makeTexture(43,R.drawable.star2c,null,context);

			System.gc();
		}
		// glGenTextures yields nonzero names on success, so a zero first name marks failure and
		// becomes a RuntimeException.
		if (textureHandler[0] == 0)
		{
			throw new RuntimeException("Error loading texture.");
		}
		return textureHandler;
	}
	/**
	 * Ignores input and sets the shared static galaxyType to 26.
	 */
	void setGalaxy(int input){

		galaxyType = 26;
	}

	/**
	 * Fills videoColorChooser with a fixed nine-entry table.
	 */
	private void setVideoColors(){

		videoColorChooser[0] = 6;
		videoColorChooser[1] = 4;
		videoColorChooser[2] = 1;
		videoColorChooser[3] = 0;
		videoColorChooser[4] = 3;
		videoColorChooser[5] = 4;
		videoColorChooser[6] = 6;
		videoColorChooser[7] = 2;
		videoColorChooser[8] = 0;

	}

	/**
	 * Builds a textured sphere of the given size and returns its vertices. It also replaces
	 * textureBufferB, indicesb and indiceBufferB. qual 0 uses create and any other value uses
	 * createDetailedTexture with that quality. The 400 and 20 given to SphereSmooth are repeated
	 * in TheLibrary.createIndices so the index grid matches the vertex grid, and changing one
	 * requires changing the other.
	 */
	private final  FloatBuffer createSphereBackground(float size,int qual){

		SphereSmooth sphere = new SphereSmooth(400,20,size,6);
		if(qual == 0){
			sphere.create(qual, 0);
		}else{
			sphere.createDetailedTexture(qual, 0);
		}
		float[] vertex = sphere.getVertices();
		sphere.getTexels();

		// Direct buffer in native byte order, 4 bytes per float, as GLES20 client-side vertex
		// pointers need.
		ByteBuffer buffer = ByteBuffer.allocateDirect(vertex.length * 4);

		buffer.order(ByteOrder.nativeOrder());
		FloatBuffer mVertexBuffer = buffer.asFloatBuffer();
		mVertexBuffer.put(vertex);
		mVertexBuffer.position(0);

		// After initialize this holds the texels of the second (qual 84) sphere, which clouds()
		// uses with both background vertex buffers.
		textureBufferB = createTexBuffer(sphere);

		indicesb = TheLibrary.createIndices(400, 20);
		// The buffer holding the indices.
		ByteBuffer indiceByteBuffer = ByteBuffer.allocateDirect(indicesb.length * 2);
		indiceByteBuffer.order(ByteOrder.nativeOrder());
		indiceBufferB = indiceByteBuffer.asShortBuffer();
		indiceBufferB.put(indicesb);
		indiceBufferB.position(0);

		return mVertexBuffer;		
	}
	/**
	 * Builds a small 10 by 2 sphere and keeps only its texture coordinates, in textureBufferPoint;
	 * the vertex buffer built here is local and is dropped on return.
	 */
	private final void createPointTexture(float size,int qual){

		SphereSmooth sphere = new SphereSmooth(10,2,size,6);
		if(qual == 0){
			sphere.create(qual, 0);
		}else{
			sphere.createDetailedTexture(qual, 0);
		}
		float[] vertex = sphere.getVertices();
		float[] texel = sphere.getTexels();

		ByteBuffer buffer = ByteBuffer.allocateDirect(vertex.length * 4);
		buffer.order(ByteOrder.nativeOrder());
		FloatBuffer mVertexBuffer = buffer.asFloatBuffer();
		mVertexBuffer.put(vertex);
		mVertexBuffer.position(0);	

		ByteBuffer bbTex = ByteBuffer.allocateDirect(texel.length * 4);
		bbTex.order(ByteOrder.nativeOrder());
		textureBufferPoint = bbTex.asFloatBuffer();
		textureBufferPoint.put(texel);
		textureBufferPoint.position(0);	

	}

	/**
	 * Gives each of the verticesmg points three random texture indices and three random colour
	 * indices. Integer division by 10 turns a draw from the 0..60, 0..110 or 0..80 range into a
	 * small index, so a draw of 57 gives 5.
	 */
	private void iniTextureNumbers(){

		textureNumbers0 = new int[SettingsHandlerAlien.verticesmg];
		textureNumbers2 = new int[SettingsHandlerAlien.verticesmg];
		textureNumbers3 = new int[SettingsHandlerAlien.verticesmg];

		colorNumbers = new int[SettingsHandlerAlien.verticesmg];
		colorNumbers2 = new int[SettingsHandlerAlien.verticesmg];
		colorNumbers3 = new int[SettingsHandlerAlien.verticesmg];

		for(int i=0;i<SettingsHandlerAlien.verticesmg;i++){

			textureNumbers0[i] = RandomLibrary.Intervall(this.rand, 0, 60)/10;
			textureNumbers2[i] = RandomLibrary.Intervall(this.rand, 0, 60)/10;
			textureNumbers3[i] = RandomLibrary.Intervall(this.rand, 0, 110)/10;

			colorNumbers[i] = RandomLibrary.Intervall(this.rand, 0, 80)/10;
			colorNumbers2[i] = RandomLibrary.Intervall(this.rand, 0, 80)/10;
			colorNumbers3[i] = RandomLibrary.Intervall(this.rand, 0, 80)/10;
		}		
	}

	/**
	 * Divides a RandomLibrary.Intervall(0, 180) draw by 10, so 137 gives 13. It recurses while the
	 * result equals exclude, so the value returned never equals exclude.
	 */
	private int getChooser(int exclude){

		int i = RandomLibrary.Intervall(this.rand, 0, 180)/10;
		if(i == exclude)i = getChooser(exclude);
		return i;	

	}

	
	/**
	 * Fixed shape sequence for video mode: every odd index maps to thepositions4, so the morph
	 * alternates between thepositions4 and the shape at the next even index. morphPositions stops
	 * raising shapeFixedCounter at 28, so cases above 28 are not reached from there.
	 */
	private  float[] chooseShapePic(int chooser){

		float[] returnPositions = null;

		switch(chooser){

		case 0:	returnPositions = this.thepositions11;
		break;
		case 1:	returnPositions = this.thepositions4;
		break;
		case 2:	returnPositions = this.thepositions1;
		break;
		case 3:	returnPositions = this.thepositions4;
		break;
		case 4:	returnPositions =this.thepositions2;
		break;
		case 5:	returnPositions =this.thepositions4;
		break;
		case 6:	returnPositions = this.thepositions12;
		break;
		case 7:	returnPositions = this.thepositions4;
		break;
		case 8:	returnPositions = this.thepositions14;
		break;
		case 9:	returnPositions = this.thepositions4;
		break;
		case 10:returnPositions = this.thepositions5;
		break;
		case 11:returnPositions = this.thepositions4;
		break;
		case 12:returnPositions = this.thepositions2;
		break;
		case 13:returnPositions = this.thepositions4;
		break;
		case 14:returnPositions = this.thepositions17;
		break;
		case 15:returnPositions = this.thepositions4;
		break;
		case 16:returnPositions = this.thepositions6;
		break;
		case 17:returnPositions = this.thepositions4;
		break;
		case 18:returnPositions = this.thepositions0;
		break;
		case 19:returnPositions = this.thepositions4;
		break;
		case 20:returnPositions = this.thepositions3;
		break;
		case 21:returnPositions = this.thepositions4;
		break;
		case 22:returnPositions = this.thepositions7;
		break;
		case 23:returnPositions = this.thepositions4;
		break;
		case 24:returnPositions = this.thepositions13;
		break;
		case 25:returnPositions = this.thepositions4;
		break;
		case 26:returnPositions = this.thepositions15;
		break;
		case 27:returnPositions = this.thepositions4;
		break;
		case 28:returnPositions = this.thepositions16;
		break;
		case 29:returnPositions = this.thepositions4;
		break;
		case 30:returnPositions = this.thepositions4;
		break;
		case 31:returnPositions = this.thepositions4;
		break;
		case 32:returnPositions = this.thepositions4;
		break;
		case 33:returnPositions = this.thepositions4;
		break;
		case 34:returnPositions = this.thepositions4;
		break;
		case 35:returnPositions = this.thepositions4;
		break;
		case 36:returnPositions = this.thepositions4;
		break;
		case 37:returnPositions = this.thepositions4;
		break;
		case 38:returnPositions = this.thepositions4;
		break;
		case 39:returnPositions = this.thepositions4;
		break;
		default:
			break;	
		}

		return returnPositions;		
	}

	/**
	 * Picks a new chooser1 that differs from chooser2 and returns the matching shape. chooseShape2
	 * uses the same index-to-shape table with distinct arrays per index, so in random mode the two
	 * current shapes differ.
	 */
	private  float[] chooseShape1(){

		float[] returnPositions = null;
		this.chooser1 = getChooser(chooser2);

		switch(this.chooser1){

		case 0:	returnPositions = this.thepositions17;
		break;
		case 1:	returnPositions = this.thepositions1;
		break;
		case 2:	returnPositions = this.thepositions2;
		break;
		case 3:	returnPositions = this.thepositions3;
		break;
		case 4:	returnPositions = this.thepositions4;
		break;
		case 5:	returnPositions = this.thepositions5;
		break;
		case 6:	returnPositions = this.thepositions6;
		break;
		case 7:	returnPositions = this.thepositions7;
		break;
		case 8:	returnPositions = this.thepositions8;
		break;
		case 9:	returnPositions = this.thepositions9;
		break;
		case 10:returnPositions = this.thepositions18;
		break;
		case 11:returnPositions = this.thepositions11;
		break;
		case 12:returnPositions = this.thepositions12;
		break;
		case 13:returnPositions = this.thepositions13;
		break;
		case 14:returnPositions = this.thepositions14;
		break;
		case 15:returnPositions = this.thepositions15;
		break;
		case 16:returnPositions = this.thepositions16;
		break;
		case 17:returnPositions = this.thepositions0;
		break;

		default:
			break;	
		}

		return returnPositions;		
	}

	/**
	 * Mirror of chooseShape1: sets chooser2 with chooser1 excluded.
	 */
	private  float[] chooseShape2(){

		float[] returnPositions = null;
		this.chooser2 = getChooser(this.chooser1);

		switch(this.chooser2){

		case 0:	returnPositions = this.thepositions17;
		break;
		case 1:	returnPositions = this.thepositions1;
		break;
		case 2:	returnPositions = this.thepositions2;
		break;
		case 3:	returnPositions =this.thepositions3;
		break;
		case 4:	returnPositions =this.thepositions4;
		break;
		case 5:	returnPositions =this.thepositions5;
		break;
		case 6:	returnPositions = this.thepositions6;
		break;
		case 7:	returnPositions = this.thepositions7;
		break;
		case 8:	returnPositions = this.thepositions8;
		break;
		case 9:	returnPositions = this.thepositions9;
		break;
		case 10:returnPositions = this.thepositions18;
		break;
		case 11:returnPositions = this.thepositions11;
		break;
		case 12:returnPositions = this.thepositions12;
		break;
		case 13:returnPositions = this.thepositions13;
		break;
		case 14:returnPositions = this.thepositions14;
		break;
		case 15:returnPositions = this.thepositions15;
		break;
		case 16:returnPositions = this.thepositions16;
		break;
		case 17:returnPositions = this.thepositions0;
		break;

		default:
			break;	
		}

		return returnPositions;		
	}

	/**
	 * Writes the current blend, then moves morphcount one step in the current direction. At an end
	 * it swaps a new shape into the input whose weight is zero there and flips direction, so the
	 * swap causes no visible jump. With morphLength 100, a morphcount of 25 gives 0.25*positionsM1
	 * + 0.75*positionsM2. Counting up to 100 shows positionsM1 alone, so positionsM2 is replaced
	 * and the count turns down.
	 */
	private void morphPositions(){

		for(int i=0;i<this.morphedPositions.length;i++){

			// The weights always sum to 1: morphcount/morphLength for positionsM1 and the
			// remainder for positionsM2.
			this.morphedPositions[i] = this.morphcount* this.positionsM1[i]*mlInv+
					(this.morphLength-this.morphcount)*this.positionsM2[i]*mlInv;
		}
		if(this.down){
			// Reaching 0 leaves positionsM2 fully shown, so positionsM1 can be replaced unseen.
			if(this.morphcount>0)this.morphcount--;
			else{
				// Video mode advances the fixed sequence until shapeFixedCounter reaches 28, then
				// falls back to random shapes.
				if(video_mg){			
						if(this.shapeFixedCounter<28){
							this.shapeFixedCounter++;
						this.positionsM1 = chooseShapePic(shapeFixedCounter);}
						else{
							this.positionsM1 = chooseShape1();
						}			
				}else{this.positionsM1 = chooseShape1();}
				this.down = false;
			}
		}
		else{
			if(this.morphcount<morphLength)this.morphcount++;
			else{
				if(video_mg){
					if(this.shapeFixedCounter<28){
						this.shapeFixedCounter++;
						this.positionsM2 = chooseShapePic(shapeFixedCounter);
					}
					else{
						this.positionsM2 = chooseShape2();
					}				
				}else{this.positionsM2 = chooseShape2();}
				this.down = true;
			}
		}

		// vertexBufferLT must hold at least morphedPositions.length floats; it is rewound so the
		// attribute pointer reads from the start.
		this.vertexBufferLT.put(this.morphedPositions);
		this.vertexBufferLT.position(0);	
	}
	/**
	 * Sets the core and halo alphas from ttransparensAdjuster, with factors picked by the
	 * starColor group. An adjuster of 10 in the first group gives alphaCore 0.63 and alphaHalo
	 * 0.35. The second group leaves alphaExtraHalo at its previous value.
	 */
	private void setAlphasNoMusic(){ 
		if(SettingsHandlerAlien.starColor == 16
				|| SettingsHandlerAlien.starColor == 25 || SettingsHandlerAlien.starColor == 49
				|| SettingsHandlerAlien.starColor == 26 || SettingsHandlerAlien.starColor == 18
				|| SettingsHandlerAlien.starColor == 21 || SettingsHandlerAlien.starColor == 30
				|| SettingsHandlerAlien.starColor == 31 || SettingsHandlerAlien.starColor == 33
				|| SettingsHandlerAlien.starColor == 34 || SettingsHandlerAlien.starColor == 35){
			this.alphaCore = (SettingsHandlerAlien.ttransparensAdjuster) * 0.063f;

			this.alphaExtraHalo = (SettingsHandlerAlien.ttransparensAdjuster) * 0.0385f;

			this.alphaHalo = (SettingsHandlerAlien.ttransparensAdjuster) * 0.035f;
		}else if(SettingsHandlerAlien.starColor == 45
				|| SettingsHandlerAlien.starColor == 44 || SettingsHandlerAlien.starColor == 15
				|| SettingsHandlerAlien.starColor == 29 || SettingsHandlerAlien.starColor == 27
				|| SettingsHandlerAlien.starColor == 19 || SettingsHandlerAlien.starColor == 20){
			this.alphaCore = (SettingsHandlerAlien.ttransparensAdjuster) * 0.09f;

			this.alphaHalo = (SettingsHandlerAlien.ttransparensAdjuster)* 0.025f;
		}else{
			this.alphaCore = (SettingsHandlerAlien.ttransparensAdjuster) * 0.09f;

			this.alphaExtraHalo = (SettingsHandlerAlien.ttransparensAdjuster) * 0.055f;

			this.alphaHalo =(SettingsHandlerAlien.ttransparensAdjuster) * 0.015f; 
		}
	}
	/**
	 * Uses the same factors as the second starColor group in setAlphasNoMusic, whatever starColor
	 * is, and leaves alphaExtraHalo untouched.
	 */
	private void setAlphasMusic(){

		this.alphaCore = (SettingsHandlerAlien.ttransparensAdjuster) * 0.09f;
	
		this.alphaHalo =(SettingsHandlerAlien.ttransparensAdjuster) * 0.025f; 

	}

	/**
	 * Copies the vertex arrays of the prebuilt shapes, allocates the blend array and buffer, picks
	 * the first two shapes, builds the sphere buffers and then sets inited. Must run before
	 * drawGL, which reads every buffer made here.
	 */
	@Override
	public void initialize(final String input ){
		
		this.thepositions0 = ShapeCreaterMG.sp1.getVertices();
		this.thepositions1 = ShapeCreaterMG.sp2.getVertices();
		this.thepositions2 = ShapeCreaterMG.sp3.getVertices();
		this.thepositions3 = ShapeCreaterMG.sp4.getVertices();
		this.thepositions4 = ShapeCreaterMG.sp5.getVertices();
		this.thepositions5 = ShapeCreaterMG.sp6.getVertices();
		this.thepositions6 = ShapeCreaterMG.sp7.getVertices();
		this.thepositions7 = ShapeCreaterMG.sp8.getVertices();
		this.thepositions8 = ShapeCreaterMG.sp9.getVertices();
		this.thepositions9 = ShapeCreaterMG.sp10.getVertices();
		this.thepositions11 = ShapeCreaterMG.sp12.getVertices();		
		this.thepositions12 = ShapeCreaterMG.sp13.getVertices();
		this.thepositions13 = ShapeCreaterMG.sp14.getVertices();
		this.thepositions14 = ShapeCreaterMG.sp15.getVertices();
		this.thepositions15 = ShapeCreaterMG.sp16.getVertices();
		this.thepositions16 = ShapeCreaterMG.sp17.getVertices();
		this.thepositions17 = ShapeCreaterMG.sp18.getVertices();
		this.thepositions18 = ShapeCreaterMG.sp19.getVertices();

		this.morphedPositions = new float[SettingsHandlerAlien.verticesmg*3];

		// Prefilled with thepositions9 so the buffer holds valid vertices before the first morph.
		ByteBuffer byteBufi = ByteBuffer.allocateDirect(this.thepositions9.length * 4);
		byteBufi.order(ByteOrder.nativeOrder());
		this.vertexBufferLT = byteBufi.asFloatBuffer();
		this.vertexBufferLT.put(this.thepositions9);
		this.vertexBufferLT.position(0);


		// Video mode still calls chooseShape1 and chooseShape2 for their effect on chooser1 and
		// chooser2. It then replaces both shapes with fixed entries: index 1 (thepositions4) for
		// positionsM1, matching shapeFixedCounter, and index 0 for positionsM2.
		if(video_mg){	

			this.positionsM1 = chooseShape1();
			this.positionsM2 = chooseShape2();
			this. positionsM1 = chooseShapePic(1); 
			this. positionsM2 = chooseShapePic(0); 
		}else{this.positionsM1 = chooseShape1();
		this.positionsM2 = chooseShape2();}	
		// 100 steps per morph leg; with mlInv of 0.01, each step shifts the blend by one percent.
		this.morphLength = 100;
		this.mlInv = 1.0f/(float)this.morphLength;


		iniTextureNumbers();
		createPointTexture(850,0);
		// Both calls overwrite textureBufferB and the index data, so the qual 0 sphere keeps only
		// its vertex buffer.
		this.vertexBufferB = createSphereBackground(4850,0);
		this.vertexBufferB2 =  createSphereBackground(4860,84);
		inited = true;

	}

	/**
	 * Compiles and links two programs. In the point sprite program, psize_value gives the size and
	 * each fragment is the texture sampled at gl_PointCoord times u_color. In the textured mesh
	 * program, u_Alpha scales the texture's alpha. A program that fails to link is deleted and its
	 * handle zeroed, and then a RuntimeException is thrown.
	 */
	protected void setUpShaders(){

		final String pointVertexShaderFile =   
				"attribute float pointSize;                          \n" +
						"uniform mat4 u_MVPMatrix;"+
						"attribute vec4 a_Position;"+   
						"uniform float psize_value;"+
						"attribute vec2 a_TexCoordinate;"+
						"varying vec2 v_TexCoordinate;"+
                "void main()                                          \n"+
                        "{                                                    \n" +
                        "gl_Position= u_MVPMatrix* a_Position;"+
                        "  gl_PointSize = psize_value; \n"+
                        "gl_Position = u_MVPMatrix * a_Position;"+
                        "}";

		final String pointFragmentShaderFile =               
				"precision mediump float;                             \n" +
						"uniform vec4 u_color;                                \n" 	+
						"uniform sampler2D s_texture;                         \n"+
						"varying vec2 v_TexCoordinate;"+
						"void main()                                          \n"+
						"{                                                    \n"+
						"  vec4 texColor;                                     \n"+
						"  texColor = texture2D( s_texture, gl_PointCoord );  \n"+
						"  gl_FragColor = vec4( u_color ) * texColor;         \n"+
						"}       \n";


		final String memeVertexShaderCode =
				"uniform mat4 u_MVPMatrix; //model/view/projection matrix.\n"
						+ "                      \n" + "attribute vec4 a_Position; //Per-vertex position information we will pass in.\n"
						+ "attribute vec2 a_TexCoordinate;// Per-vertex texture coordinate information we will pass in.\n"
						+ "                                        \n"
						+ "varying vec2 v_TexCoordinate; //This will be passed into the fragment shader.\n"
						+ "\n"
						+ "void main()\n"
						+ "{                                                         \n"
						+ "    // Pass through the texture coordinate.\n"
						+ "    v_TexCoordinate = a_TexCoordinate;\n"
						+ "          \n"
						+ "    // multiply the vertex by the matrix to get the normalized screen coordinates.\n"
						+ "    gl_Position = u_MVPMatrix * a_Position;\n" + "} ";

		final String memeFragmentShaderCode =
				"precision mediump float;\n"
						+ "uniform sampler2D u_Texture;\n"
						+ "uniform float u_Alpha;"
						+ "varying vec2 v_TexCoordinate;\n"
						+ "\n"
						+ "void main()\n"
						+ "{\n"
						// A lookup from the texture, scaled by a uniform alpha value
						+ "     gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n"
						+ "gl_FragColor.a *= u_Alpha;}";

		final int pointFragmentShader = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, pointFragmentShaderFile);
		final int pointVertexShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, pointVertexShaderFile);

		final int fragmentShader = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, memeFragmentShaderCode);
		final int vertexShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, memeVertexShaderCode);

		mProgramPointSprites =  GLES20.glCreateProgram();             // create empty OpenGL ES Program
		GLES20.glAttachShader(mProgramPointSprites, pointVertexShader);   // add the vertex shader to program
		GLES20.glAttachShader(mProgramPointSprites, pointFragmentShader); // add the fragment shader to program
		// Binding a_Position to location 0 before linking puts it at 0 in both programs, so one
		// enabled attribute array serves both.
		GLES20.glBindAttribLocation(mProgramPointSprites, 0, "a_Position");
		GLES20.glLinkProgram(mProgramPointSprites);                  // creates OpenGL ES program executables

		mProgramTextures =  GLES20.glCreateProgram();             // create empty OpenGL ES Program
		GLES20.glAttachShader(mProgramTextures, vertexShader);   // add the vertex shader to program
		GLES20.glAttachShader(mProgramTextures, fragmentShader); // add the fragment shader to program
		GLES20.glBindAttribLocation(mProgramTextures, 0, "a_Position");
		GLES20.glLinkProgram(mProgramTextures);                  // creates OpenGL ES program executables


		// Slot 0 receives the point program's link status and slot 1 the texture program's.
		final int[] linkStatus = new int[2];
		GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS, linkStatus, 0);
		GLES20.glGetProgramiv(mProgramTextures, GLES20.GL_LINK_STATUS, linkStatus, 1);
		// If the link failed, delete the program.
		if (linkStatus[0] == 0)
		{				
			GLES20.glDeleteProgram(mProgramPointSprites);
			mProgramPointSprites = 0;
		}
		if (linkStatus[1] == 0)
		{

			GLES20.glDeleteProgram(mProgramTextures);
			mProgramTextures = 0;
		}
		if (mProgramPointSprites == 0)
		{
			throw new RuntimeException("Error creating point sprites program.");
		}
		if (mProgramTextures == 0)
		{
			throw new RuntimeException("Error creating textures program.");
		}
	}


	/**
	 * Records the size for later projection rebuilds, sets the viewport, sets the orientation flag
	 * and reads the display rotation for the gyroscope handling.
	 */
	@Override
	public void surfaceChanged(GL10 GLUnused, int width, int height)
	{		 
		// A height of 0 would make the width/height aspect ratio divide by zero.
		if (height == 0) 
		{ 	
			height = 1;
		}
		thewidth = width;
		theheight = height;

		if(width > height)landscape_X_Bigger = true;
		else landscape_X_Bigger = false;

		// alwaysLandscape overrides the measured aspect.
		if(alwaysLandscape){landscape_X_Bigger = true;}


		GLES20.glViewport(0, 0, width, height);


		// 45 degree vertical field of view with near plane 3 and far plane 88000, deep enough for
		// the shape at zplace -5500.
		Matrix.perspectiveM(mProjectionMatrix, 0, 45, (float)width/height, 3f, 88000f); 



		screenOrientation = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();

	}
	/**
	 * Shaders must be linked before their uniform and attribute locations are looked up, and
	 * textures are loaded here because they need the GL context that is current during this
	 * callback.
	 */
	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config)
	{
		// Set the background clear color to black.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);	
		setUpShaders();


		// Position the eye at the origin.
		final float eyeX = 0.0f;
		final float eyeY = 0.0f;
		final float eyeZ = 0.0f;

		// We are looking toward the distance
		final float lookX = 0.0f;
		final float lookY = 0.0f;
		final float lookZ = -500.0f;

		// Set our up vector. This is where our head would be pointing were we holding the camera.
		final float upX = 0.0f;
		final float upY = 1.0f;
		final float upZ = 0.0f;

		mSamplerLoc = GLES20.glGetUniformLocation (mProgramPointSprites, "s_texture" );
		mTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgramPointSprites, "a_TexCoordinate");
		mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites,"a_Position");
		mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");
		mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");
		mMVPMatrixHandle2= GLES20.glGetUniformLocation(mProgramPointSprites, "u_MVPMatrix");

		tSamplerLoc = GLES20.glGetUniformLocation (mProgramTextures, "s_texture" );
		tTextureCoordinateHandler = GLES20.glGetAttribLocation(mProgramTextures, "a_TexCoordinate");
		tPositionHandlerReal = GLES20.glGetAttribLocation(mProgramTextures,"a_Position");     
		tMVPMatrixHandle= GLES20.glGetUniformLocation(mProgramTextures, "u_MVPMatrix");     
		tAlphaHandler = GLES20.glGetUniformLocation(mProgramTextures, "u_Alpha");

		// Load the textures
		mTextureDataHandler = loadGLTexture();

		Matrix.setLookAtM(mViewMatrix, 0, eyeX, eyeY, eyeZ, lookX, lookY, lookZ, upX, upY, upZ);

		// With additive blending (SRC_ALPHA, ONE), overlapping sprites and layers add up, so draw
		// order does not change the colour sum; that is why depth testing is switched off below.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);	

		this.sizeHalo = 35;

		this.scMG.loadGLTexture(gl, context);

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);


	}
	/**
	 * Frame order: point program setup, per-frame state (music flag, halo sizes, pending reload,
	 * angles, alphas), shape morph and MVP, the two sprite passes, and finally a wider projection
	 * and the background layers through clouds().
	 */
	@Override
	protected void drawGL(){

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glUseProgram(mProgramPointSprites);

		GLES20.glEnableVertexAttribArray(mPositionHandlerReal);

		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		// Every texture in this class is bound on unit 0, and the samplers read unit 0.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1i(mSamplerLoc, 0);

		// Music mode needs both active playback and the enableMusic setting; the flag picks alphas
		// and colour passes for this frame.
		if(MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic){visualizeMusic = true;
		}
		else visualizeMusic = false;


		// halosize is assigned further down in this method, so these sizes use the previous
		// frame's value (0 on the first frame). halosize 100 gives halosize1 31.8, which gives a
		// halo point size of 1.431 in mysticalPurple.
		this.halosize1 =  this.halosize*0.318f;
		this.halosize2 =  this.halosize*1.223f;
		this.halosize3 = this.halosize*1.99f;
		this.halosize4 = this.halosize*3.98f;

		// reload rebuilds the textures here on the GL thread, deleting the old names first.
		if(this.reload){
			GLES20.glDeleteTextures(mTextureDataHandler.length, mTextureDataHandler, 0);
			mTextureDataHandler = loadGLTexture();
			this.reload = false;
		}

		Matrix.perspectiveM(mProjectionMatrix, 0, 45, (float)thewidth/theheight, 3f, 88000f); 

		// With backgroundSpeed 10, angle gains 0.27 degrees per frame and mangle, mangle2 and
		// mangle3 lose 0.22, 0.16 and 0.11.
		this.angle += SettingsHandlerAlien.backgroundSpeed*0.027;
		this.mangle -= SettingsHandlerAlien.backgroundSpeed*0.022;
		this.mangle2 -= SettingsHandlerAlien.backgroundSpeed*0.016;
		this.mangle3 -= SettingsHandlerAlien.backgroundSpeed*0.011;

		if(this.visualizeMusic){	
			// This frame's FFT bytes are read from VisualizerHandler and fed to colorVisualizer
			// before any colour pass uses it.
			FFTData musicData = new FFTData(VisualizerHandler.mFFTBytes);
			this.colorVisualizer.renderBaseMidTreble(musicData);


			this.setAlphasMusic();
			if(SettingsHandlerAlien.musiccolormg == 99 || SettingsHandlerAlien.musiccolormg == 96 || SettingsHandlerAlien.musiccolormg == -1)
				this.colorVisualizer.setChangeLimit(SettingsHandlerAlien.changeLimitmg);}
		else{
			this.setAlphasNoMusic();
		}

		this.morphPositions();
		// A stride of 12 bytes is three floats per vertex, matching the x, y, z layout of
		// morphedPositions.
		GLES20.glVertexAttribPointer(this.mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12, this.vertexBufferLT);

		Matrix.setIdentityM(this.mModelMatrix, 0);

		// Rotating 90 degrees about Z turns the shape for wide surfaces; the 0 degree branch
		// leaves the matrix unchanged.
		if(this.landscape_X_Bigger)
			Matrix.rotateM(this.mModelMatrix, 0, 90, 0.0f, 0.0f, 1.0f);
		else Matrix.rotateM(this.mModelMatrix, 0, 0, 0.0f, 0.0f, 1.0f);

		if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);

		Matrix.translateM(this.mModelMatrix, 0, 0.0f, 0.0f,this.zplace);	

		// MVP = projection * view * model, built in two steps that reuse mMVPMatrix.
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
		GLES20.glUniformMatrix4fv(this.mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);

		// Every branch assigns the same settings values, so halosize and coresize follow
		// pointSizeAdjuster and pointSizeCore in all cases.
		if(visualizeMusic){
			if(SettingsHandlerAlien.sizeAdjust == 0){			
				this.halosize = SettingsHandlerAlien.pointSizeAdjuster;
				this.coresize = SettingsHandlerAlien.pointSizeCore;}
			else{
				this.halosize = SettingsHandlerAlien.pointSizeAdjuster;
				this.coresize = SettingsHandlerAlien.pointSizeCore;
			}
		}else{
			if(SettingsHandlerAlien.sizeAdjust == 0){
				this.halosize = SettingsHandlerAlien.pointSizeAdjuster;
				this.coresize = SettingsHandlerAlien.pointSizeCore;}
			else{
				this.halosize =  SettingsHandlerAlien.pointSizeAdjuster;
				this.coresize = SettingsHandlerAlien.pointSizeCore;
			}
		}
		if(visualizeMusic){
			musicColors();
		}
		else {

			colorsNoMusic();
		}		

		// The background layers use a 110 degree field of view and near plane 10; the 45 degree
		// projection is restored at the start of the next frame.
		Matrix.perspectiveM(mProjectionMatrix, 0, 110, (float)thewidth/theheight, 10f, 88000f); 

		// Background mode 7 draws no background.
		if(SettingsHandlerAlien.backgroundmg != 7){
			clouds();	
		}
		// This is disabled only after clouds(). Both programs put a_Position at location 0, and
		// the enabled-array state is not kept per program, so the background draws rely on the
		// array enabled at the start of the frame.
		GLES20.glDisableVertexAttribArray(mPositionHandlerReal);
		GLES20.glDisable(GLES20.GL_TEXTURE_2D);
	}
	/**
	 * Draws background layers chosen by backgroundmg with the texture program. Modes 0, 1, 4 and 5
	 * draw the alphaPlane layer on texture 21. Modes 0, 2, 4 and 6 draw a sphere layer on texture
	 * 19. Modes 3, 5 and 6 draw two counter-rotating layers on texture 20, and mode 8 draws two on
	 * texture 19. Each layer rebuilds its model matrix from identity, so layers never inherit each
	 * other's transforms.
	 */
	private void clouds(){

		// bgalpha 100 gives 0.35 for the sphere and ring layers and 0.4 for the plane layers.
		float alphaSphere = SettingsHandlerAlien.bgalpha* 0.0035f;
		final float alphaRing = SettingsHandlerAlien.bgalpha * 0.0035f;
		final float alphaPlane = SettingsHandlerAlien.bgalpha * 0.004f;

		GLES20.glUseProgram(mProgramTextures);
		GLES20.glUniform1i (tSamplerLoc, 0);
		GLES20.glEnableVertexAttribArray(tTextureCoordinateHandler);
		// One texture coordinate buffer of two floats per vertex (stride 8) serves both
		// vertexBufferB and vertexBufferB2, which works because both spheres share the 400 by 20
		// grid.
		GLES20.glVertexAttribPointer(tTextureCoordinateHandler, 2, GLES20.GL_FLOAT, false,8, this.textureBufferB);

		if(SettingsHandlerAlien.backgroundmg == 0 || SettingsHandlerAlien.backgroundmg == 1
				|| SettingsHandlerAlien.backgroundmg == 4|| SettingsHandlerAlien.backgroundmg == 5){
			GLES20.glUniform1f(tAlphaHandler, alphaPlane);

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[21]);
			GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12,this.vertexBufferB2);

			Matrix.setIdentityM(mModelMatrix, 0);
			if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);
			Matrix.translateM(mModelMatrix, 0, this.xplace, 0.0f, this.zplace);
			Matrix.rotateM(mModelMatrix, 0, 103, 1.0f, 0.0f, 1.0f);            

			Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);
		}	

		if(SettingsHandlerAlien.backgroundmg == 0 || SettingsHandlerAlien.backgroundmg == 2
				|| SettingsHandlerAlien.backgroundmg == 4|| SettingsHandlerAlien.backgroundmg == 6){
			GLES20.glUniform1f(tAlphaHandler, alphaSphere);

			Matrix.setIdentityM(mModelMatrix, 0);
			if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);
			Matrix.translateM(mModelMatrix, 0, this.xplace, 0.0f, this.zplace);
			Matrix.rotateM(mModelMatrix, 0, 90, 1.0f, 0.0f, 0.0f);   

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);	
			GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12,this.vertexBufferB);

			Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);}

		// Two passes of the same sphere on texture 20, spun about Y by angle and by mangle2, which
		// change in opposite directions.
		if(SettingsHandlerAlien.backgroundmg == 3 || SettingsHandlerAlien.backgroundmg == 5
				|| SettingsHandlerAlien.backgroundmg == 6){
			GLES20.glUniform1f(tAlphaHandler, alphaRing);
			Matrix.setIdentityM(mModelMatrix, 0);
			if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);
			Matrix.translateM(mModelMatrix, 0, this.xplace, 0.0f, this.zplace);
			Matrix.rotateM(mModelMatrix, 0, 90, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(mModelMatrix, 0, this.angle, 0.0f, 1.0f, 0.0f);          

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[20]);	
			GLES20.glVertexAttribPointer(this.tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12,this.vertexBufferB2);

			Matrix.multiplyMM(this.mMVPMatrix, 0, this.mViewMatrix, 0, this.mModelMatrix, 0);
			Matrix.multiplyMM(this.mMVPMatrix, 0, this.mProjectionMatrix, 0, this.mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(this.tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

			GLES20.glUniform1f(tAlphaHandler, alphaRing);
			Matrix.setIdentityM(mModelMatrix, 0);
			if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);
			Matrix.translateM(mModelMatrix, 0, this.xplace, 0.0f, this.zplace);
			Matrix.rotateM(mModelMatrix, 0, 90, 1.0f, 0.0f, 0.0f);
			Matrix.rotateM(mModelMatrix, 0, this.mangle2, 0.0f, 1.0f, 0.0f);          

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[20]);	
			GLES20.glVertexAttribPointer(this.tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12,this.vertexBufferB2);

			Matrix.multiplyMM(this.mMVPMatrix, 0, this.mViewMatrix, 0, this.mModelMatrix, 0);
			Matrix.multiplyMM(this.mMVPMatrix, 0, this.mProjectionMatrix, 0, this.mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(this.tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);


		}	

		// Two passes of vertexBufferB on texture 19, spun about Y by angle and by mangle3 in
		// opposite directions.
		if(SettingsHandlerAlien.backgroundmg == 8){

			GLES20.glUniform1f(tAlphaHandler, alphaPlane);

			Matrix.setIdentityM(mModelMatrix, 0);
			if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);
			Matrix.translateM(mModelMatrix, 0, this.xplace, 0.0f, this.zplace);
			Matrix.rotateM(mModelMatrix, 0, 90, 1.0f, 0.0f, 0.0f);            
			Matrix.rotateM(mModelMatrix, 0, this.angle, 0.0f, 1.0f, 0.0f);  

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);	
			GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12,this.vertexBufferB);

			Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

			GLES20.glUniform1f(tAlphaHandler, alphaPlane);

			Matrix.setIdentityM(mModelMatrix, 0);
			if(GLActivity.enableGyroscope) handleGyroscopeRotation(this.rotationSpeed,this.screenOrientation);
			Matrix.translateM(mModelMatrix, 0, this.xplace, 0.0f, this.zplace);
			Matrix.rotateM(mModelMatrix, 0, 90, 1.0f, 0.0f, 0.0f);            
			Matrix.rotateM(mModelMatrix, 0, this.mangle3, 0.0f, 1.0f, 0.0f);  

			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[19]);	
			GLES20.glVertexAttribPointer(tPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12,this.vertexBufferB);

			Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
			Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(tMVPMatrixHandle, 1, false, mMVPMatrix, 0);

			GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb.length, GLES20.GL_UNSIGNED_SHORT, indiceBufferB);

		}	

		// Only the texture coordinate array is disabled here; drawGL disables the shared position
		// array after this returns.
		GLES20.glDisableVertexAttribArray(this.tTextureCoordinateHandler);

	}

	/**
	 * Non-music colouring always uses the mysticalPurple passes.
	 */
	private void colorsNoMusic(){

		this.mysticalPurple();
	}


	/**
	 * Two additive sprite passes over all verticesmg points in vertexBufferLT: a white core on
	 * texture 11 with alphaCore, then a halo on texture 2 with alphaHalo. coresize 1000 gives a
	 * core point size of 15.71.
	 */
	private void mysticalPurple(){

		final float adjust1 = halosize1*0.045f;
		final float adjust2 = 0.01571f*coresize;

		GLES20.glUniform4f(this.mColorHandler,1,1,1, this.alphaCore);
		GLES20.glUniform1f(this.mPointSizeHandler, adjust2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[11]);
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);

		GLES20.glUniform4f(this.mColorHandler,1,1,1, this.alphaHalo);
		GLES20.glUniform1f(this.mPointSizeHandler, adjust1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[2]);
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, SettingsHandlerAlien.verticesmg);

	}




	/**
	 * Music colouring: a halo pass on texture 15, then a core pass on a texture chosen by
	 * SettingsHandlerAlien.star. No draw call appears in this method; each pass hands its alpha,
	 * verticesmg, the colour choice and mColorHandler to colorVisualizer.paintStarCluster_GL2.
	 */
	private void musicColors(){

		int colorChooser;
		// A setting value of 60 is passed on as colour choice -1; any other value passes through
		// unchanged.
		if(SettingsHandlerAlien.musiccolormg == 60)colorChooser = -1;
		else colorChooser = SettingsHandlerAlien.musiccolormg;

		final float adjust1 = this.halosize1*0.045f;
		// The core factor of 0.024 is larger than mysticalPurple's 0.01571, so coresize 1000 gives
		// 24 instead of 15.71.
		final float adjust2 =  0.024f*this.coresize;

		GLES20.glUniform1f(this.mPointSizeHandler, adjust1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[15]);
		this.colorVisualizer.paintStarCluster_GL2(this.alphaHalo,SettingsHandlerAlien.verticesmg,colorChooser, 7,false,this.mColorHandler);

		GLES20.glUniform1f(this.mPointSizeHandler, adjust2);

		// star values outside 0..3 leave texture 15 bound from the halo pass.
		switch (SettingsHandlerAlien.star) {
            case 0:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[28]);
            break;
            case 1:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[30]);
            break;
            case 2:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[11]);
            break;
            case 3:
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.mTextureDataHandler[43]);
            break;
        }


		this.colorVisualizer.paintStarCluster_GL2(this.alphaCore,SettingsHandlerAlien.verticesmg,colorChooser, 7,false,this.mColorHandler);

	}


	/**
	 * Slows the animation by growing loopDelay. 0 is raised to 5, since multiplying 0 cannot grow
	 * it. Values of 200 or more are left unchanged. Any other value is multiplied by
	 * loopDelayIncrC when casting, or by loopDelayIncr otherwise.
	 */
	@Override
	protected void decreaseSpeed(){		
		if(loopDelay == 0)loopDelay = 5;
		else if(loopDelay >= 200) ;
		else{if(SettingsHandlerAlien.cast)loopDelay *= loopDelayIncrC;
		else loopDelay *= loopDelayIncr;}		
	}
	/**
	 * Speeds up by scaling loopDelay with loopDelayDecC when casting, or loopDelayDec otherwise.
	 * The long cast truncates the product, and once loopDelay is at most 0.4 it stops changing.
	 */
	@Override
	protected void increaseSpeed(){
		if(loopDelay <= 0.4f) {;}
		else{if(SettingsHandlerAlien.cast)loopDelay = (long)(loopDelay * loopDelayDecC);
		else loopDelay = (long)(loopDelay * loopDelayDec);}


	}
	/**
	 * Ignores i and resets loopDelay to 45.
	 */
	void setSpeed(int i){
		loopDelay = 45;
	}

	@Override
	public void garbageCollect() {

	}

}
