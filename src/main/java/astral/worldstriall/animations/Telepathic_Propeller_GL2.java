/*
 * Draws a leaf-shaped mesh that slowly morphs between eight precomputed variants, in front of a
 * background sphere painted in the inverse of the leaf's colors. initialize builds the shapes,
 * their colors, both index buffers and the sphere, and must run before the first frame because
 * every buffer and blend target is created there. surfaceCreated compiles the shader program and
 * surfaceChanged sets the projection. Each drawVisual call first blends the two current targets by
 * a ping-pong counter, optionally scales colors by bass, mid and treble energy, and then draws the
 * leaf and the sphere. The speed methods change the rotation step and loopDelay.
 */
package astral.worldstriall.animations;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.graphics.LeafShapeSymmetric;
import astral.worldstriall.graphics.SphereSmooth;
import astral.worldstriall.music_visualization.ColorVisualizerMorphs;
import astral.worldstriall.music_visualization.FFTData;
import astral.worldstriall.music_visualization.VisualizerHandler;
import astral.worldstriall.utilities.RandomLibrary;
import astral.worldstriall.utilities.TheLibrary;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Objects;
import java.util.Random;

public class Telepathic_Propeller_GL2 extends GL2VisualAFX {

	/**
	 * Width over height of the display; initialize replaces a value below 1 with its reciprocal,
	 * so it stays at least 1 until surfaceChanged recomputes it.
	 */
	private  float aspectRatio;

	private FloatBuffer vertexBufferLT1;
	private ShortBuffer indiceBufferB;
	private ShortBuffer indiceBuffer;
	private FloatBuffer colorBuffer;
	private FloatBuffer colorBuffer2;
	
	private float[] morphedColors;
	private float[]  morphedColors2;
	
	private boolean landscape_X_Bigger = true;
	/**
	 * Leaf rotation about the Y axis in degrees, advanced by mangleIncr each frame and kept below
	 * 360 in magnitude by the remainder in draw.
	 */
	private float mangle = 0;

	long loopStartTime;
	long loopEndTime;
	int loopTime;

	private int colorProgram;

	float radie = 6;

	/**
	 * Sphere spin about its tilted Z axis, advanced by angleIncr each frame and never wrapped.
	 */
	private float angle=0;
	private float angleIncr;

	private float mangleIncr;

	private final Context context;

	private Random rand;

	/**
	 * morphcount runs between 0 and morphLength; M1 is weighted morphcount*mlInv and M2 gets the
	 * rest, so mlInv must stay equal to 1/morphLength (20 with 0.02 here, 250 with 0.004 after
	 * initialize).
	 */
	private int morphcount;
	private int morphLength;
	private float mlInv;
	private float[] colors1, colors2,colors3, colors4,  colors5, colors6,colors7, colors8;
	private float[] positions1, positions2,positions3, positions4,  positions5, positions6,positions7, positions8;
	/**
	 * The current blend targets; these hold references to the positionsN and colorsN arrays picked
	 * by the choose methods.
	 */
	private float[] positionsM1, positionsM2,colorsM1, colorsM2;

	byte texels[];

	private int theheight;
	private int thewidth;
	/**
	 * Three floats per vertex, while the color arrays hold four per vertex.
	 */
	private float [] morphedPositions;
	private FloatBuffer vertexBufferB;
	private int mPositionHandler2;
	private int mMVPMatrixHandle2;
	private int mColorHandler;
	/**
	 * Sizes the morph arrays: 3600*3 = 10800 position floats and 3600*4 = 14400 color floats.
	 */
	private static final int numberOfVertexes =3600;
	/**
	 * Direction of the morph counter: true counts toward 0, false toward morphLength.
	 */
	private boolean down=false;
	float[] colors;
	private short[] indices;
	private short[] indicesb2;
	protected double rms;
	/**
	 * Indices 0..7 of the shape targets; a random pick for one always differs from the other's
	 * current value.
	 */
	private int chooser1;
	private int chooser2;
	private ColorVisualizerMorphs colorVisualizer;
	private boolean visualizeMusic =false;


	private boolean visualizer;

	private int chooserc1;

	private int chooserc2;

	private final float[] purpleColor={
		0.49f,   0.04f,   0.46f};

	private final float[] greenColor={
		0.00f,   1.00f,   0.00f  };

	private final float[] yellowColor={
		1.00f,   1.00f,   0.00f  };

	private final float[] blueColor={
		0.00f,   0.00f,   1.00f  };

	private final float[] cyanColor={
		0.00f,   1.00f,   1.00f  };

	/**
	 * Added to both the camera z and the model translation; 0 means no offset.
	 */
	private final float zplace;

		
	/**
	 * Sets up only what is needed before GL exists; initialize later replaces rand,
	 * colorVisualizer, loopDelay and the morph length.
	 */
	public Telepathic_Propeller_GL2(Context context) {

		this.context=context;
		aspectRatio = aspectRatio();
		loopDelay = 20.0f;
		rand = new Random(System.currentTimeMillis()); 

		colorVisualizer = new ColorVisualizerMorphs(rand, 180, 7, 99, true);
		
		colorVisualizer.setStaticColor(0.0f);
		
		mlInv =0.02f;
		morphLength =20;

		zplace=0.0f;
	}

	/**
	 * Builds the sphere's vertex buffer and, as a side effect, fills indicesb2 and indiceBufferB,
	 * which draw needs together with the returned buffer.
	 */
	private FloatBuffer createSphereBackground() {
		SphereSmooth bg=new SphereSmooth(1600,40,50,6);
		bg.create();


		float[] values =bg.getVertices();

		float []texels =bg.getTexels();

		ByteBuffer buff = ByteBuffer.allocateDirect(values.length * 4);
		buff.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBufferB = buff.asFloatBuffer();
		vertexBufferB.put(values);
		vertexBufferB.position(0);


		ByteBuffer buffTex = ByteBuffer.allocateDirect(texels.length * 4);
		buffTex.order(ByteOrder.nativeOrder());
		FloatBuffer textureBuffer = buffTex.asFloatBuffer();
		textureBuffer.put(texels);
		textureBuffer.position(0);

		indicesb2 = TheLibrary.createIndices(1600,40);
		ByteBuffer buf = ByteBuffer.allocateDirect(indicesb2.length * 2);

		buf.order(ByteOrder.nativeOrder());
		indiceBufferB = buf.asShortBuffer();
		indiceBufferB.put(indicesb2);
		indiceBufferB.position(0);

		return vertexBufferB;
	}
	
	/**
	 * Reads the default display size, for example 1080x1920 gives 0.5625 and sets
	 * landscape_X_Bigger to false.
	 */
	private float aspectRatio() {
		WindowManager wm = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
		Display d = wm.getDefaultDisplay();
		Point size = new Point();
		d.getSize(size);
		float aspectRatio=(float)size.x/(float)size.y;
		landscape_X_Bigger=aspectRatio>1.0f;
		d.getSize(size);
		return aspectRatio;
	}

	@Override
	public void initialize() {
		inited=true;
		rand = new Random(System.currentTimeMillis());

		colorVisualizer = new ColorVisualizerMorphs(rand, 120, 7, 93, true);
		
		colorVisualizer.setStaticColor(0.0f);
	
		mangleIncr=0.29f;
		angleIncr=0.084f;
		loopDelay =15;

		// Nineteen random RGB colors, each component in [0,1), fed to the eight leaves below.
		float[] col1=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col2=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col3=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col4=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col5=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col6=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col7=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col8=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col9=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col10=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col11=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col12=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col13=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col14=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col15=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col16=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col17=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col18=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};
		float[] col19=new float[]{rand.nextFloat(),rand.nextFloat(),rand.nextFloat()};

		float z=1.7f;
		float c= 5.3f;
		int s=11,k=2,b=4;
		float a=1.99f;
		double d=9*0.5f;

		// The eight leaves share every argument except the seventh (11, 5, 7, 9, 4, 6, 8, 10);
		// switch index 0..7 maps to leaf..leaf8 in this order.
		LeafShapeSymmetric leaf =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,s,k,b);
		LeafShapeSymmetric leaf2 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,5,k,b);
		LeafShapeSymmetric leaf3 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,7,k,b);
		LeafShapeSymmetric leaf4 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,9,k,b);
		LeafShapeSymmetric leaf5 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,4,k,b);
		LeafShapeSymmetric leaf6 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,6,k,b);
		LeafShapeSymmetric leaf7 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,8,k,b);
		LeafShapeSymmetric leaf8 =new LeafShapeSymmetric(numberOfVertexes,30,z,a,d,c,10,k,b);

		// Forces aspectRatio to at least 1 so portrait and landscape of the same screen give the
		// same shape scale.
		float aspectR2 = aspectRatio;
		if(aspectR2<1) {
			float tmp=1.0f/aspectR2;
			aspectRatio=tmp;
		} 


		// Square root of the inverse ratio: 0.5625 becomes 1.778 above, and sqrt(1/1.778) gives
		// 0.75.
		float val = (float) Math.pow(1.0f/aspectRatio,0.50f);
		leaf.setaspectRatio(val);
		leaf2.setaspectRatio(val);
		leaf3.setaspectRatio(val);
		leaf4.setaspectRatio(val);
		leaf5.setaspectRatio(val);
		leaf6.setaspectRatio(val);
		leaf7.setaspectRatio(val);
		leaf8.setaspectRatio(val);

		leaf.create(purpleColor, col1, col12,0,0,1);
		leaf2.create(yellowColor, col4, col13,0,0,1);
		leaf3.create(col9, greenColor, col14,0,0,1);
		leaf4.create(col2, col3, col15,0,0,1);
		leaf5.create(blueColor, col5, col16,0,0,1);
		leaf6.create(col6, col7, col17,0,0,1);
		leaf7.create(col8, cyanColor, col18,0,0,1);
		leaf8.create(col10, col11, col19,0,0,1);


		positions1 = leaf.getVertices();
		positions2 = leaf2.getVertices();
		positions3 = leaf3.getVertices();
		positions4 = leaf4.getVertices();
		positions5 = leaf5.getVertices();
		positions6 = leaf6.getVertices();
		positions7 = leaf7.getVertices();
		positions8 = leaf8.getVertices();

		colors1 = leaf.getColors();
		colors2 = leaf2.getColors();
		colors3 = leaf3.getColors();
		colors4 = leaf4.getColors();
		colors5 = leaf5.getColors();
		colors6 = leaf6.getColors();
		colors7 = leaf7.getColors();
		colors8 = leaf8.getColors();

		// Capacities come from the first leaf; the per-frame puts write 14400 color and 10800
		// position floats, so each leaf's arrays must be at least that long or put overflows.
		ByteBuffer buff = ByteBuffer.allocateDirect(colors1.length * 4);
		buff.order(ByteOrder.nativeOrder());
		colorBuffer = buff.asFloatBuffer();
		colorBuffer.put(colors1);
		colorBuffer.position(0);

		ByteBuffer buff2 = ByteBuffer.allocateDirect(colors2.length * 4);
		buff2.order(ByteOrder.nativeOrder());
		colorBuffer2 = buff2.asFloatBuffer();
		colorBuffer2.put(colors2);
		colorBuffer2.position(0);

		ByteBuffer buff4 = ByteBuffer.allocateDirect(positions1.length * 4);
		buff4.order(ByteOrder.nativeOrder());
		vertexBufferLT1 = buff4.asFloatBuffer();
		vertexBufferLT1.put(positions1);
		vertexBufferLT1.position(0);


		indices = TheLibrary.createIndices(numberOfVertexes,numberOfVertexes/30);
		ByteBuffer buf = ByteBuffer.allocateDirect(indices.length * 2);

		buf.order(ByteOrder.nativeOrder());
		indiceBuffer = buf.asShortBuffer();
		indiceBuffer.put(indices);
		indiceBuffer.position(0);

		morphedPositions=new float[numberOfVertexes*3];
		morphedColors=new float[numberOfVertexes*4];
		morphedColors2=new float[numberOfVertexes*4];

		// chooser2 is still 0 here, so when tptunnel is 101 the first random shape skips
		// positions1; likewise chooserc2 is 0, so colorsM1 is never colors1 at first.
		positionsM1=chooseShape1();
		positionsM2=chooseShape2();
		colorsM1=choosecolors1();
		colorsM2=choosecolors2();
		// Set after the choices; morphcount starts at 0, so the first frame shows only M2 and the
		// blend then climbs toward M1.
		morphLength =250;
		mlInv =0.004f;
		
		vertexBufferB=createSphereBackground();

		inited=true;
	}

	@Override
	public void surfaceChanged( int width, int height) {
		// A zero height would make the width/height aspect of the projection divide by zero.
		if (height == 0) { 
			height = 1;
		}
		thewidth = width; 
		theheight = height; 

		aspectRatio = aspectRatio();
		// alwaysLandscape comes from the base class and overrides the flag just computed from the
		// display.
		if(alwaysLandscape) {
			landscape_X_Bigger=true;
		}
		// Field of view comes from settings, with near plane 1 and far plane 3900.
		Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.tppersp, (float)thewidth/(float)theheight, 1f, 3900f);

		WindowManager windowManager = (WindowManager) Objects.requireNonNull(context.getSystemService(Context.WINDOW_SERVICE));
		int rotation = windowManager.getDefaultDisplay().getRotation();
	}


	@Override
	public void drawVisual() {
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		// Re-evaluated every frame, so modulation starts and stops with playback or the setting.
		visualizeMusic =(MainMenuActivity.audiomanager.isMusicActive())&& SettingsHandlerAlien.musicAllowed ;

		// Rebuilt each frame so a changed field-of-view setting applies without a surface change.
		Matrix.perspectiveM(mProjectionMatrix, 0, SettingsHandlerAlien.tppersp, (float)thewidth/(float)theheight, 1f, 3900f);
		// Must run before draw so the vertex and color buffers hold this frame's blend.
		morphPositions();
		// Camera at z = 240 plus zplace, looking at the origin with Y up.
		Matrix.setLookAtM(mViewMatrix, 0, 
				0.0f, 0.0f, 240.0f+zplace, 
				0f, 0f, 0f, 
				0f, 1.0f, 0.0f);



		// Handles are queried from colorProgram on every frame before draw uses them.
		mMVPMatrixHandle2 = GLES20.glGetUniformLocation(colorProgram, "u_MVPMatrix");        
		mPositionHandler2=GLES20.glGetAttribLocation(colorProgram, "a_Position");
		mColorHandler=GLES20.glGetAttribLocation(colorProgram, "a_Color");

		draw();
	}


	@Override
	public void surfaceCreated() {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// LEQUAL lets fragments at equal depth pass, not only nearer ones.
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		setUpTunnle();
	}

	@Override
	public void decreaseSpeed() {
		if(SettingsHandlerAlien.cast){
			if(mangleIncr>0.02f)mangleIncr*=0.9f; 	  
			// Multiplying 0 would keep it 0, so the delay restarts at 5. It only grows while under
			// 100. For example, 20*1.15 gives 23. The product is rounded up to a whole number.
			if(loopDelay ==0){
				loopDelay =5;
			}else{
				if(loopDelay <100){
					loopDelay =(long)Math.ceil(loopDelay*1.15f);
				}
			}
		} else{
			if(mangleIncr>0.02f)mangleIncr*=loopDelayDec; 	  
			if(loopDelay ==0){
				loopDelay =5;
			}else{
				if(loopDelay <100){
					loopDelay =(long)Math.ceil(loopDelay*loopDelayIncr);
				}
			}
		}
	}

	@Override
	public void increaseSpeed() {
		// Both branches grow mangleIncr while it is below 2 and shrink loopDelay while it is above
		// 0.4.
		if(SettingsHandlerAlien.cast){
			if(mangleIncr<2)mangleIncr*=loopDelayIncr;	  
			if(loopDelay >0.4f){
				// The cast to long drops the fraction, so with a factor below one repeated calls
				// can bring the delay to 0, the case decreaseSpeed restarts at 5.
				loopDelay =(long)(loopDelay*loopDelayDec);
			}
		} else{
			if(mangleIncr<2)mangleIncr*=loopDelayIncr;	  
			if(loopDelay >0.4f){
				loopDelay =(long)(loopDelay*loopDelayDec);
			}
		}
	}

	/**
	 * Picks the second color target, redrawing until its index differs from chooserc1; an index
	 * outside 0..7 falls to default and returns null.
	 */
	private float[] choosecolors2() {
		float[]tmpcolors=null;
		chooserc2=getChooser(chooserc1);
		switch (chooserc2){
		case 0: tmpcolors=colors1;
			break;
		case 1: tmpcolors=colors2;
			break;
		case 2: tmpcolors=colors3;
			break;
		case 3: tmpcolors=colors4;
			break;
		case 4: tmpcolors=colors5;
			break;
		case 5: tmpcolors=colors6;
			break;
		case 6: tmpcolors=colors7;
			break;
		case 7: tmpcolors=colors8;
			break;

		default:break;
		}
		return tmpcolors;
	}

	/**
	 * Same as choosecolors2 with the roles swapped; color targets are chosen independently of the
	 * shape targets.
	 */
	private float[] choosecolors1() {
		float[]tmpcolors=null;
		chooserc1=getChooser(chooserc2);
		switch (chooserc1){
		case 0: tmpcolors=colors1;
			break;
		case 1: tmpcolors=colors2;
			break;
		case 2: tmpcolors=colors3;
			break;
		case 3: tmpcolors=colors4;
			break;
		case 4: tmpcolors=colors5;
			break;
		case 5: tmpcolors=colors6;
			break;
		case 6: tmpcolors=colors7;
			break;
		case 7: tmpcolors=colors8;
			break;

		default:break;
		}
		return tmpcolors;
	}


	/**
	 * tptunnel 101 means a random shape different from chooser2; any other value pins the index,
	 * so both shape targets become the same array and only the colors morph.
	 */
	private float[] chooseShape1() {
		float[]tmpVertices=null;
		if(SettingsHandlerAlien.tptunnel ==101){
			chooser1=getChooser(chooser2);
		}else{
			chooser1=SettingsHandlerAlien.tptunnel;
		}
		switch (chooser1){
		case 0: tmpVertices =positions1;
			break;
		case 1: tmpVertices =positions2;
			break;
		case 2: tmpVertices =positions3;
			break;
		case 3: tmpVertices =positions4;
			break;
		case 4: tmpVertices =positions5;
			break;
		case 5: tmpVertices =positions6;
			break;
		case 6: tmpVertices =positions7;
			break;
		case 7: tmpVertices =positions8;
			break;
		default:break;
		}
		return tmpVertices;
	}

	/**
	 * Integer division by 10 maps the random value to buckets of ten; a value equal to the other
	 * target's index is redrawn recursively.
	 */
	private int getChooser(int chooser) {
		int chooserTMP=RandomLibrary.Intervall(rand, 0, 80)/10;
		if(chooserTMP==chooser)chooserTMP=getChooser(chooser);
		return chooserTMP;
	}


	private float[] chooseShape2() {
		float[]tmpVertices=null;
		if(SettingsHandlerAlien.tptunnel ==101){
			chooser2=getChooser(chooser1);
		}else{
			chooser2=SettingsHandlerAlien.tptunnel;
		}

		switch (chooser2){
		case 0: tmpVertices=positions1 ;
			break;
		case 1: tmpVertices=positions2 ;
			break;
		case 2: tmpVertices =positions3;
			break;
		case 3: tmpVertices =positions4;
			break;
		case 4: tmpVertices =positions5;
			break;
		case 5: tmpVertices =positions6;
			break;
		case 6: tmpVertices =positions7;
			break;
		case 7: tmpVertices =positions8;
			break;
		default:break;
		}
		return tmpVertices;
	}


	/**
	 * Produces this frame's positions and colors as a weighted blend of the M1 and M2 targets,
	 * optionally modulated by music, then steps the counter and copies the results into the GL
	 * buffers.
	 */
	private void morphPositions(){
		float mod1 =0;
		float mod2=0; 
		float mod3 =0;

		if(visualizeMusic){


			FFTData mFFTData = new FFTData(VisualizerHandler.mFFTBytes);
			colorVisualizer.renderBaseMidTreble(mFFTData);

			// Each band's rms is scaled by its normalizer and a per-band gain, treble and mid
			// boosted more than bass.
			float rms1=colorVisualizer.getNormalizers()[0]*colorVisualizer.getRms()[0]*1.3f;
			float rms2=colorVisualizer.getNormalizers()[1]*colorVisualizer.getRms()[1]*2.19f;
			float rms3=colorVisualizer.getNormalizers()[2]*colorVisualizer.getRms()[2]*2.29f;
			// Maps a band level into a multiplier starting at 0.4; a scaled level of 0.5 gives
			// 0.4+0.3 = 0.7.
			mod1=0.4f+(rms1*0.6f);
			mod2=0.4f+(rms2*0.6f);
			mod3=0.4f+(rms3*0.6f);
		}
		
		// Loops over the longer color array; the guard stops position writes at 10800 because
		// positions hold three floats per vertex instead of four.
		for(int i =0; i<morphedColors.length;i++){
			if(i<morphedPositions.length){
				// With morphLength 250 and morphcount 50, this gives 0.2*M1 + 0.8*M2.
				morphedPositions[i]=morphcount*positionsM1[i]*mlInv +(morphLength -morphcount)*positionsM2[i]*mlInv;
			}
			morphedColors[i]=morphcount*colorsM1[i]*mlInv +(morphLength -morphcount)*colorsM2[i]*mlInv;
			// Inverse color for the sphere; every component is flipped, including the fourth.
			morphedColors2[i]=1.0f-morphedColors[i];
			if(visualizeMusic){
			// Only tpcolor values 1, 2, 3 and 5 modulate; any other value leaves the blended
			// colors as they are.
			switch(SettingsHandlerAlien.tpcolor){
			case 1:
			mv1(i,mod1,mod2,mod3);
			break;
			case 2:
				mv2(i,mod1,mod2,mod3);
			break;
			case 3:
				mv3(i,mod1,mod2,mod3);
				break;
			case 5:
				mv5(i,mod1,mod2,mod3);
				break;
			default:break;
			}}	
		}


		// Ping-pong counter. A target is swapped only when the blend has moved fully onto the
		// other one, so the swap is not visible. Going down, M1 is replaced once morphcount reaches
		// 0, where the output is all M2. Going up, M2 is replaced at morphLength, where the output
		// is all M1.
		if(down){
			if(morphcount>0){
				morphcount--;
			}else{
				positionsM1=chooseShape1();
				colorsM1=choosecolors1();
				down=false;
			}
		}else{
			if(morphcount<morphLength){
				morphcount++;
			}else{
				positionsM2=chooseShape2();
				colorsM2=choosecolors2();
				down=true;
			}
		}
		
			// put writes from the buffer's current position, so rewinding to 0 lets the next frame
			// overwrite from the start and GL read from the start.
			vertexBufferLT1.put(morphedPositions);
			vertexBufferLT1.position(0);

			colorBuffer.put(morphedColors);
			colorBuffer.position(0);

			colorBuffer2.put(morphedColors2);
			colorBuffer2.position(0);
		
	}
	
	/**
	 * Stride 4 matches RGBA: red is scaled by mod1, green by mod2, blue by mod3, and the fourth
	 * component is untouched; results are clamped to [0,1], for example 0.8*0.7 = 0.56.
	 */
	private void mv1(int i, float mod1, float mod2, float mod3) {
		if(i%4==0){
			morphedColors[i]*=mod1;
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%4==1){
			morphedColors[i]*=mod2;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%4==2){
			morphedColors[i]*=mod3;
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}
		
		if(i%4==0){
			morphedColors2[i]*=mod1;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%4==1){
			morphedColors2[i]*=mod2;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%4==2){
			morphedColors2[i]*=mod3;
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}
	}

	/**
	 * Stride 3 over four-wide vertices rotates the band per vertex: index 3, the fourth component
	 * of vertex 0, gets mod1, and index 4, red of vertex 1, gets mod2.
	 */
	private void mv2(int i, float mod1, float mod2, float mod3) {
		if(i%3==0){
			morphedColors[i]*=mod1;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%3==1){
			morphedColors[i]*=mod2;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%3==2){
			morphedColors[i]*=mod3;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}
		
		if(i%3==0){
			morphedColors2[i]*=mod1;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%3==1){
			morphedColors2[i]*=mod2;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%3==2){
			morphedColors2[i]*=mod3;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}
	}
	
	/**
	 * Like mv2, but the third slot of every three is forced to 1 instead of scaled.
	 */
	private void mv3(int i, float mod1, float mod2, float mod3) {
		if(i%3==0){
			morphedColors[i]*=mod1;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%3==1){
			morphedColors[i]*=mod2;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%3==2){
			morphedColors[i]=1;	
		}
		
		if(i%3==0){
			morphedColors2[i]*=mod1;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%3==1){
			morphedColors2[i]*=mod2;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%3==2){
			morphedColors2[i]=1;	
		}
	}

	

	/**
	 * Stride 5, with slot 4 forced to 1; slot 3 uses mod1 for the leaf colors but mod2 for the
	 * sphere colors.
	 */
	private void mv5(int i, float mod1, float mod2, float mod3) {
		if(i%5==0){
			morphedColors[i]*=mod1;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%5==1){
			morphedColors[i]*=mod2;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%5==2){
			morphedColors[i]*=mod3;
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%5==3){
			morphedColors[i]*=mod1;	
			if(morphedColors[i]>1){morphedColors[i]=1;}
			if(morphedColors[i]<0){morphedColors[i]=0;}
		}else if(i%5==4){
			morphedColors[i]=1;	
		}
		
		if(i%5==0){
			morphedColors2[i]*=mod1;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%5==1){
			morphedColors2[i]*=mod2;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%5==2){
			morphedColors2[i]*=mod3;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%5==3){
			morphedColors2[i]*=mod2;	
			if(morphedColors2[i]>1){morphedColors2[i]=1;}
			if(morphedColors2[i]<0){morphedColors2[i]=0;}
		}else if(i%5==4){
			morphedColors2[i]=1;	
		}
		
	}	 
	
	private void changeRot(){

		int Xaxis=RandomLibrary.Intervall(rand, 0, 20)/10;
	}

	private void draw() {
		// Framebuffer 0 is the default window surface.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		// Strides are in bytes: 12 for three position floats, 16 for four color floats.
		GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false, 12, vertexBufferLT1);
		GLES20.glEnableVertexAttribArray(mPositionHandler2);

		GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer);
		GLES20.glEnableVertexAttribArray(mColorHandler);


		GLES20.glUseProgram(colorProgram);

		// Model is built as gyroscope rotation, then translation, then the spin about Y.
		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope){
			handleGyroscopeRotation(95);
		}
		Matrix.translateM(mModelMatrix, 0,0,0,zplace);

		Matrix.rotateM(mModelMatrix, 0, mangle, 0.0f, 1.0f, 0.0f);
		fixMatrices();
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
		
		// Advanced after the upload, so the new angle takes effect on the next frame.
		mangle+=mangleIncr;
		mangle=mangle%360;
		if(mangle>0 && mangle <0.59){
			changeRot();
		}
		angle+=angleIncr;
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT,indiceBuffer);
	
		// Switches the still-enabled attribute arrays to the sphere's vertices and the inverted
		// colors.
		GLES20.glVertexAttribPointer(mPositionHandler2, 3, GLES20.GL_FLOAT, false,12, vertexBufferB);
		GLES20.glVertexAttribPointer(mColorHandler, 4, GLES20.GL_FLOAT, false, 16, colorBuffer2);

		Matrix.setIdentityM(mModelMatrix, 0);
		if(GLActivity.enableGyroscope){
			handleGyroscopeRotation(95);
		}
		
		Matrix.translateM(mModelMatrix, 0,0,0,zplace);
		// Tilts the sphere 103 degrees about the (1,0,1) axis, then spins it by angle about its
		// own Z axis.
		Matrix.rotateM(mModelMatrix, 0, 103, 1.0f, 0.0f, 1.0f);	
		Matrix.rotateM(mModelMatrix, 0, angle, 0.0f, 0.0f, 1.0f);
		
		fixMatrices();
		
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesb2.length, GLES20.GL_UNSIGNED_SHORT,indiceBufferB);
	
		// Disabled only after both draws, since the second draw reuses the arrays enabled for the
		// first.
		GLES20.glDisableVertexAttribArray(mPositionHandler2);
		GLES20.glDisableVertexAttribArray(mColorHandler);

	}

	private int[] loadGLTexture() {
		int[] textureID =new int[0];

		return textureID;
	}

	private void setUpTunnle() {
		// The vertex shader multiplies each position by u_MVPMatrix and passes the color through;
		// the fragment shader writes that color unchanged.
		int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, 
				"uniform mat4 u_MVPMatrix;"		
						+ "attribute vec4 a_Position;"
						+ "attribute vec4 a_Color;"
						+ "varying vec4 v_Color;"
						+ "void main() {"
						+ "v_Color= a_Color;" 
						+ "gl_Position= u_MVPMatrix* a_Position;" 
						+ "}"
				);
		int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, 
				"precision mediump float;"			
						+ "varying vec4 v_Color;"
						+ "void main() {"
						+ "vec4 frag_color;"
						+ "frag_color = v_Color;"
						+ "gl_FragColor = frag_color;"
						+ "}"     
				);

		colorProgram = GLES20.glCreateProgram();				
		GLES20.glAttachShader(colorProgram, vertexShader);	
		GLES20.glAttachShader(colorProgram, fragmentShader);	
		// Attribute locations only take effect if bound before linking.
		GLES20.glBindAttribLocation(colorProgram, 0, "a_Position");
		GLES20.glBindAttribLocation(colorProgram, 1, "a_Color");  
		GLES20.glLinkProgram(colorProgram);               

		// The link status is written into index 1 of a two-element array and checked there; on
		// failure the program is deleted and colorProgram becomes 0.
		final int[] linkStatus = new int[2];
		GLES20.glGetProgramiv(colorProgram, GLES20.GL_LINK_STATUS, linkStatus, 1);

		if (linkStatus[1] == 0) {
			GLES20.glDeleteProgram(colorProgram);
			colorProgram = 0;
		}


	}

	/**
	 * Compiles one shader; on a failed compile the shader is deleted, and the handle is returned
	 * either way.
	 */
	private static int loadShader(int type, String shaderCode){
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		final int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

		if (compileStatus[0] == 0) {
			GLES20.glDeleteShader(shader);
		}
		return shader;
	}

	/**
	 * Computes MVP = projection * view * model; view*model comes first, then projection is applied
	 * on the left, before uploading to u_MVPMatrix.
	 */
	private void fixMatrices() {
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0); 
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);
	}



}
