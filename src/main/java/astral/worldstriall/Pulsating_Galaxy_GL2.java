/*
 * Renders a cloud of galaxy vertices as textured, additively blended point sprites with OpenGL ES
 * 2.0, while the camera glides between preset positions and the galaxy tilts and spins. The
 * constructor builds the shapes and the colour helper, initialize copies the vertices into a
 * direct buffer, and surfaceCreated compiles the shader program and loads the texture; drawGL
 * needs all three. Each drawGL call advances rotate and move, picks music-driven or idle
 * colouring, and uploads the combined matrix. increaseSpeed and decreaseSpeed rescale frameIncr,
 * loopDelay and framecount, which set how fast the angles change and how many frames a camera leg
 * lasts.
 */
package astral.worldstriall;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Display;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A visualization of a spiral galaxy (OpenGL2).
 * 
 */

public class Pulsating_Galaxy_GL2 extends GL2Visual{

	public static int particleSize = 90;
	public static int structureSize = 10;
	/**
	 * Read in drawGL as an opacity scale: at 6, alphaCore is 0.6 and alphaHalo is 0.288.
	 */
	public static int trance = 6;
	public static int vertices = 18000;
	
	/**
	 * Spin about the z axis in degrees; rotate lowers it by frameIncr*3.5 each frame, so 0.4375
	 * per frame at the default speed.
	 */
	public float manglebg;
	private int screenOrientation;

	
	private final Context context;

	Random rand;
	
	FloatBuffer vertexBufferSGal2;

	private int mSamplerLoc;

	private int mPositionHandlerReal;

	private int mPointSizeHandler;

	private int mColorHandler;
	private int mProgramPointSprites;
	private int mMVPMatrixHandle2;
	
	public Pulsating_Galaxy_GL2(Context contextA){
		this.context = contextA;
	

		rand = new Random(System.currentTimeMillis());
		// Integer division by 10 turns the random value into a starting index for the camera
		// presets, e.g. 157 gives 15.
		movecount = RandomLibrary.Intervall(rand, 0 , 230)/10;


		// Only the side effect on landscape_X_Bigger is used here; the returned ratio is
		// discarded.
		aspectRatio();
		if(alwaysLandscape){
			landscape_X_Bigger = true;
		}


		// equalizerSteps is already 25 here because field initializers run before the constructor
		// body.
		colorVisualizer = new ColorVisualizerCosmos(rand, 170, equalizerSteps);

		//Create shapes
		sc = new ShapeCreaterA2t();
        // Must exist before initialize, which reads sc.sgal2.
        sc.createSpirals();
		

	}

	
	
	/**
	 * Returns the short side over the long side, so the result is at most 1: for 1920x1080, x/y is
	 * 1.78, giving 1080/1920 = 0.5625 and landscape. A square screen has x/y equal to 1, which
	 * fails the test and counts as portrait.
	 */
	private float aspectRatio(){

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);    
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		float ratio;
		float ratio2 = (float)size.y / (float)size.x;
		if((float)size.x / (float)size.y > 1){
			ratio = ratio2;
			landscape_X_Bigger = true;
		}
		else{
			//portrait
			ratio = (float)size.x / (float)size.y;
			landscape_X_Bigger = false;
		}
		display.getSize(size);
		return ratio;
	}
	
	
	@Override
	public void garbageCollect(){
		
	}

	@Override
	protected int[] loadGLTexture(){

		// loading texture
		textureHandler = new int[1];

		// A returned name of 0 means no texture was created; the check below turns that into an
		// exception.
		GLES20.glGenTextures(1, textureHandler, 0);

		if(textureHandler[0] != 0){

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inScaled = false;   // No pre-scaling

			makeTexture(0, R.drawable.indexs, null, context);

			System.gc();
		}

		if(textureHandler[0] == 0){
			throw new RuntimeException("Error loading texture.");
		}

		return textureHandler;

	}

	
	
    /**
     * Target of the current camera leg; cx2..cz2 hold its start point, and move blends between the
     * two.
     */
    float cx1;

    float cy1;
    float cz1;

    float cx2;
	float cy2;
	float cz2;
	
	int[] colorCore;

	float sizeCore;

	float sizeHalo;

	float alphaCore;

	float alphaHalo;

	float[] spriteDistAtt;

	float[] thepositions11;

	float spriteDistAtt3Here = 0.0005f;

	int spriteDistAtt2 = 100;

	int slength;

    ShapeCreaterA2t sc;


	/**
	 * Current camera position, written by move on each frame; the 50000 start is overwritten
	 * before first use.
	 */
	float cx = 0f;


	float cy = 0f;

	float cz = 50000f;

	

	/**
	 *  Sets up the move timings and the vertex buffer of the galaxy.
	 */
	@Override
	public void initialize(String name){

		loopDelay = 18f;
		
		// With 400 redraws: 100 moves, standing-still marks 300, 310, ... 390, and timeToChange
		// 350; each product is taken before the integer division.
		numberOfMoves = numberOfRedraws / 4;
		numberOfStandingStill1 = numberOfRedraws - numberOfMoves * 10 / 10;
		numberOfStandingStill2 = numberOfRedraws - numberOfMoves * 9 / 10;
		numberOfStandingStill3 = numberOfRedraws - numberOfMoves * 8 / 10;
		numberOfStandingStill4 = numberOfRedraws - numberOfMoves * 7 / 10;
		numberOfStandingStill5 = numberOfRedraws - numberOfMoves * 6 / 10;
		numberOfStandingStill6 = numberOfRedraws - numberOfMoves * 5 / 10;
	    numberOfStandingStill7 = numberOfRedraws - numberOfMoves * 4 / 10;
	    numberOfStandingStill8 = numberOfRedraws - numberOfMoves * 3 / 10;
	    numberOfStandingStill9 = numberOfRedraws - numberOfMoves * 2 / 10;
	    numberOfStandingStill10 = numberOfRedraws - numberOfMoves * 1 / 10;

		
		timeToChange = numberOfRedraws - numberOfMoves/2;

		spriteDistAtt = new float[3];
		spriteDistAtt[0] = 1;
		spriteDistAtt[1] = spriteDistAtt2;
		spriteDistAtt[2] = spriteDistAtt3Here;

		thepositions11 = sc.sgal2.getVertices();

		// glVertexAttribPointer with a Buffer needs a direct buffer in native byte order, hence
		// allocateDirect plus order.
		ByteBuffer vbb1 = ByteBuffer.allocateDirect(thepositions11.length * 4); //4 bytes per float
		vbb1.order(ByteOrder.nativeOrder());// use native byte order

		vertexBufferSGal2 = vbb1.asFloatBuffer();

		vertexBufferSGal2.put(thepositions11); // add the coordinates to
		// the
		// FloatBuffer

		vertexBufferSGal2.position(0); // set the buffer to read the first
		// coordinate
		
		
		colorCore = new int[equalizerSteps];
		
	
		
		
			for(int i=0; i< equalizerSteps; i++){
				// Integer division by 10 scales each random value down, e.g. 87 becomes 8.
				colorCore[i] = RandomLibrary.Intervall(rand, 0 , 90)/10;
			}
		
		

		// Number of points, as each vertex is an x, y, z triple: 54000 floats give 18000 points.
		slength = thepositions11.length / 3;
		
		inited = true;

	}

	public float rangle = 50f;

	boolean down = false;

	int equalizerSteps = 25;


	/**
	 * Makes rangle bounce: it rises by frameIncr until it reaches 50, then falls until below 10;
	 * the frame that flips direction does not move it. At frameIncr 0.125 each sweep of 40 degrees
	 * takes 320 frames.
	 */
	private void rotate(){

		manglebg -= frameIncr*3.5;
		if(down==true){
			if(rangle < 10){
				down = false;
			}
			else{
				rangle -= frameIncr;
			}
		}
		else{
			if(rangle < 50){
				rangle += frameIncr;
			}
			else{
				down = true;
			}
		}
	}

	/**
	 * The fragment shader tints the texture sample at gl_PointCoord by u_color, and the vertex
	 * shader takes each point's size from the psize_value uniform. a_Position is bound to slot 0
	 * before linking, because bindings only take effect at link time. A failed link deletes the
	 * program and throws.
	 */
	protected void setUpShaders(){

		//FRAGMENT SHADER for point sprites
		String fshader =
				"precision mediump float;                             \n"
						+"uniform vec4 u_color;                                \n"
						+"uniform sampler2D s_texture;                         \n"
						+"void main()                                          \n"
						+"{                                                    \n"
						+"  vec4 texColor;                                     \n"
						+"  texColor = texture2D( s_texture, gl_PointCoord );  \n"
						+"  gl_FragColor = vec4( u_color ) * texColor;         \n"
						+"}                                                    \n";

		//VERTEX SHADER for point sprites

		String vshader = "attribute float pointSize;                          \n"
				+"uniform mat4 u_MVPMatrix;"
				+"attribute vec4 a_Position;"
				+"uniform float psize_value;"
				+"void main()                                          \n"
				+"{                                                    \n"
				+"gl_Position= u_MVPMatrix* a_Position;  gl_PointSize = psize_value; \n"
				+"}";


		int fragmentShader = ShaderLibrary.loadShader(GLES20.GL_FRAGMENT_SHADER, fshader);
		int vertexShader = ShaderLibrary.loadShader(GLES20.GL_VERTEX_SHADER, vshader);

		// create empty OpenGL ES Program
		mProgramPointSprites = GLES20.glCreateProgram();

		// Add the vertex shader to program
		GLES20.glAttachShader(mProgramPointSprites, vertexShader);

		// add the fragment shader to program
		GLES20.glAttachShader(mProgramPointSprites, fragmentShader);

		// Bind attributes
		GLES20.glBindAttribLocation(mProgramPointSprites, 0, "a_Position");

		// creates OpenGL ES program executables
		GLES20.glLinkProgram(mProgramPointSprites);

		// Check the link status
		int[] linkStatus = new int[2];
		GLES20.glGetProgramiv(mProgramPointSprites, GLES20.GL_LINK_STATUS, linkStatus, 0);
		if (linkStatus[0] == 0)
		{
			GLES20.glDeleteProgram(mProgramPointSprites);
			
			mProgramPointSprites = 0;
		}

		//error loading program
		if (mProgramPointSprites == 0)
		{
			throw new RuntimeException("Error creating program.");
		}

	}

	@Override
	public void surfaceChanged(GL10 unused, int width, int height) {

		int h = height;
		// A zero height would make width / h infinite, so it is clamped to 1.
		if ( h == 0 ){ //Prevent A Bad Divide-By-Zero
			h = 1;
		}

		aspectRatio();

		if(alwaysLandscape){

			landscape_X_Bigger = true;

		}

		GLES20.glViewport(0, 0, width, h);

		if(landscape_X_Bigger == true){

			float viewAngle = 37;
			// The far plane of 400000 covers the deepest placement: a camera z of 140000 plus the
			// fixed 90000 push puts the galaxy at -230000.
			Matrix.perspectiveM(mProjectionMatrix, 0, viewAngle, (float) width / h, 3f, 400000.0f);


		}
		else{

			float viewAngle = 53;
			Matrix.perspectiveM(mProjectionMatrix, 0, viewAngle, (float) width / h, 3f, 400000.0f);

		}

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);    
		Display display = windowManager.getDefaultDisplay();
		// Kept for handleGyroscopeRotation in drawGL.
		screenOrientation = display.getRotation();
	}

	@Override
	public void surfaceCreated(GL10 gl, EGLConfig config) {

		GLES20.glClearColor(0f, 0f, 0f, 0.5f);
		setUpShaders();

		// The handles are looked up after setUpShaders, since they need the linked program.
		mSamplerLoc = GLES20.glGetUniformLocation (mProgramPointSprites, "s_texture" );

		mPositionHandlerReal = GLES20.glGetAttribLocation(mProgramPointSprites, "a_Position");

		mPointSizeHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "psize_value");

		mColorHandler = GLES20.glGetUniformLocation(mProgramPointSprites, "u_color");

		mMVPMatrixHandle2 = GLES20.glGetUniformLocation( mProgramPointSprites, "u_MVPMatrix" );

		mTextureDataHandler = loadGLTexture();

		// The eye sits at the origin looking down the negative z axis with y up, so all motion
		// comes from the model matrix.
		Matrix.setLookAtM(mViewMatrix, 0, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -500.0f, 0.0f, 1.0f, 0.0f);

		// use program
		GLES20.glUseProgram(mProgramPointSprites);

		// Source alpha plus destination gives additive blending, so overlapping sprites brighten.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		sizeHalo = 30;
	}


	
	int numberOfMoves;
	int numberOfStandingStill1;

	   int numberOfStandingStill2;

	   int numberOfStandingStill3;

	   int numberOfStandingStill4;

	   int numberOfStandingStill5;

	   int numberOfStandingStill6;

	   int numberOfStandingStill7;

	   int numberOfStandingStill8;

	   int numberOfStandingStill9;

	   int numberOfStandingStill10;

	int timeToChange;

	/**
	 * Base count for the move and standing-still figures derived in initialize.
	 */
	int numberOfRedraws = 400;

	int musicColorChooser = 102;

	int numberOfColors = 166;
	
	@Override
	protected void drawGL(){

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		// Music colouring requires both playing audio and the user setting; otherwise the idle
		// palette is used.
		visualizeMusic = MainMenuActivity.audiomanager.isMusicActive() && MainMenuActivity.enableMusic;
		FFTData fttData = null;
		if(visualizeMusic){
			byte[] fftBytes = VisualizerHandler.mFFTBytes;
			fttData = new FFTData(fftBytes);
			colorVisualizer.renderBaseMidTreble(fttData);
		}
	
		alphaCore = (float)trance * 0.1f;
		alphaHalo = (float)trance * 0.048f;

		rotate();

		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

		GLES20.glEnable( GLES20.GL_BLEND );


		GLES20.glEnableVertexAttribArray(mPositionHandlerReal);

		// Stride 12 is three 4-byte floats, matching the tightly packed xyz layout of the buffer.
		GLES20.glVertexAttribPointer(mPositionHandlerReal, 3, GLES20.GL_FLOAT, false, 12, vertexBufferSGal2);

		// Sampler unit 0 matches GL_TEXTURE0 activated above.
		GLES20.glUniform1i(mSamplerLoc, 0);
		GLES20.glUniform1f(mPointSizeHandler, sizeHalo);
		
		//set colors
		if(visualizeMusic){
			 colorVisualizer.paintStarCluster_GL2( alphaHalo, slength, musicColorChooser, numberOfColors, false, mColorHandler);
		}
		else{
			
			 colorVisualizer.paintNoMusic_GL2( alphaHalo, slength,  1, mColorHandler, 1f);
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureDataHandler[0]);	


		// Each translateM and rotateM post-multiplies, so a vertex gets the manglebg spin first,
		// then the rangle tilt, then the 90000 push back, then the camera shift.
		Matrix.setIdentityM(mModelMatrix, 0);
		move();
		// The camera sits at cx, cy, cz, so the scene is shifted the other way.
		Matrix.translateM(mModelMatrix, 0, -cx, -cy, -cz);
		if(GLActivity.enableGyroscope){
			handleGyroscopeRotation(50f, screenOrientation);
		}
		Matrix.translateM(mModelMatrix, 0, 0.0f, 0.0f, -90000.0f);
		Matrix.rotateM(mModelMatrix, 0, rangle, 1f, 0f, 0f);
		Matrix.rotateM(mModelMatrix, 0, manglebg, 0f, 0f, 1f);

		// Combine model, view and projection matrices
		Matrix.multiplyMM(mMVPMatrix, 0, mViewMatrix, 0, mModelMatrix, 0);
		// Result is projection * view * model, applied to a_Position in the vertex shader.
		Matrix.multiplyMM(mMVPMatrix, 0, mProjectionMatrix, 0, mMVPMatrix, 0);
		GLES20.glUniformMatrix4fv(mMVPMatrixHandle2, 1, false, mMVPMatrix, 0);


		GLES20.glDisable(GLES20.GL_TEXTURE_2D);
		GLES20.glDisable(GLES20.GL_BLEND);

		GLES20.glDisableVertexAttribArray(mPositionHandlerReal);

	}
	
	float frame = 0f;
	/**
	 * Frames per camera leg; the speed methods rescale it.
	 */
	float framecount = (360f);
	float moveIncr = 1.0f;
	float frameIncr = 0.125f;
	int movecount;

	int moves = 0;

	/**
	 * Linear blend from the start point at frame 0 toward the target as frame nears framecount: at
	 * frame 90 of 360, cz = (90*cz1 + 270*cz2)/360, a quarter of the way. At the end of a leg the
	 * old target becomes the new start and a new target is picked. Since frame is reset before the
	 * next blend, the last blend uses 359/360. If framecount shrinks below frame, the leg ends on
	 * the next call.
	 */
	private void move(){

		cx = (frame * cx1 + (framecount - frame) * cx2)/framecount;
		cy = (frame * cy1 + (framecount - frame) * cy2)/framecount;
		cz = (frame * cz1 + (framecount - frame) * cz2)/framecount;

		frame += moveIncr;

		if( frame >= framecount ){
			frame = 0;
			cx2 = cx1;
			cy2 = cy1;
			cz2 = cz1;
			chooseNextMove();

			movecount++;
			moves++;
			// Wraps after 24, giving 25 presets indexed 0 to 24.
			if(movecount>24){
				movecount = 0;
			}

		}

	}

	/**
	 * Picks the next target from the preset table by movecount; move has already copied the
	 * previous target into the start fields.
	 */
	private void chooseNextMove(){
		int move = movecount;
		
		switch(move){
		
		
		case 0:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = -15000f;
			break;
		}
		case 1:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 2:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 0f;
			break;
		}
		case 3:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = -30000f;
			break;
		}
		case 4:{
			
			cx1 = 10000f;
			cy1 = 0f;
			cz1 = -45000f;
			break;
		}
		case 5:{
			
			cx1 = 0f;
			cy1 = 10000f;
			cz1 = -20000f;
			break;
		}
		case 6:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 7:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 75000f;
			break;
		}
		case 8:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 0f;
			break;
		}
		case 9:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 140000f;
			break;
		}
		case 10:{
			
			cx1 = 0f;
			cy1 = -5000f;
			cz1 = -30000f;
			break;
		}
		case 11:{
			
			cx1 = 8000f;
			cy1 = -8000f;
			cz1 = -10000f;
			break;
		}
		
		case 12:{
			
			cx1 = 3000f;
			cy1 = -3000f;
			cz1 = -10000f;
			break;
		}
		case 13:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 14:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 20000f;
			break;
		}
		case 15:{
			
			cx1 = 0f;
			cy1 = 0;
			cz1 = 30000f;
			break;
		}
		case 16:{
			
			cx1 = -5000f;
			cy1 = 5000;
			cz1 = 10000f;
			break;
		}
		case 17:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 18:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 20000f;
			break;
		}
		case 19:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 20:{
			
			cx1 = 10000f;
			cy1 = 10000f;
			cz1 = 0f;
			break;
		}
		case 21:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = -20000f;
			break;
		}
		case 22:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 20000f;
			break;
		}
		case 23:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 75000f;
			break;
		}
		case 24:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 50000f;
			break;
		}
		
	
		}

		// first is static, so only the first instance in the process gets this override.
		if( first ){
			chooseSecondValues();
		}
	}




	static boolean first = true;

	/**
	 * Replaces the target with the entry one index earlier in chooseNextMove's table: case k here
	 * equals case k-1 there, and case 0 equals case 24.
	 */
	private void chooseSecondValues(){

		first = false;
		int move = movecount;

		
		switch(move){
		
		case 0:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 50000f;
			break;
		}
		case 1:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = -15000f;
			break;
		}
		
		case 2:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		
		case 3:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 0f;
			break;
		}
		case 4:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = -30000f;
			break;
		}
		case 5:{
			
			cx1 = 10000f;
			cy1 = 0f;
			cz1 = -45000f;
			break;
		}
		case 6:{
			
			cx1 = 0f;
			cy1 = 10000f;
			cz1 = -20000f;
			break;
		}
		case 7:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 8:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 75000f;
			break;
		}
		case 9:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 0f;
			break;
		}
		case 10:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 140000f;
			break;
		}
		case 11:{
			
			cx1 = 0f;
			cy1 = -5000f;
			cz1 = -30000f;
			break;
		}
		
		case 12:{
			
			cx1 = 8000f;
			cy1 = -8000f;
			cz1 = -10000f;
			break;
		}
		case 13:{
			
			cx1 = 3000f;
			cy1 = -3000f;
			cz1 = -10000f;
			break;
		}
		case 14:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 15:{
			
			cx1 = 0f;
			cy1 = 0;
			cz1 = 20000f;
			break;
		}
		case 16:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 30000f;
			break;
		}
		case 17:{
			
			cx1 = -5000f;
			cy1 = 5000;
			cz1 = 10000f;
			break;
		}
		case 18:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 19:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 20000f;
			break;
		}
		case 20:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 10000f;
			break;
		}
		case 21:{
			
			cx1 = 10000f;
			cy1 = 10000f;
			cz1 = 0f;
			break;
		}
		case 22:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = -20000f;
			break;
		}
		case 23:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 20000f;
			break;
		}
		case 24:{
			
			cx1 = 0f;
			cy1 = 0f;
			cz1 = 75000f;
			break;
		}

		}
	}

	ColorVisualizerCosmos colorVisualizer;




	@Override
	protected void increaseSpeed(){

		// cast selects the loopDelay...C factor pair instead of the plain pair; the rest of the
		// logic is the same.
		if(SettingsHandlerAlien.cast) {
			// frameIncr is only rescaled while below 1.8.
			if (frameIncr < (1.8f)) {
				frameIncr *= loopDelayIncrC;
			}

			if (loopDelay > 0.01) {
				// The long cast truncates the product toward zero.
				loopDelay = (long) (loopDelay * loopDelayDecC);
			}
			if (framecount > (36f)) {
				// framecount is the interpolation length in move(); changing it changes how many
				// frames a leg takes. The int cast truncates, and it is scaled only while above
				// 36.
				framecount = (int) (framecount * loopDelayDecC);
			}
		}else{
			if (frameIncr < (1.8f)) {
				frameIncr *= loopDelayIncr;
			}

			if (loopDelay > 0.01) {
				loopDelay = (long) (loopDelay * loopDelayDec);
			}

			if (framecount > (36f)) {
				framecount = (int) (framecount * loopDelayDec);
			}
		}
	}

	@Override
	protected void decreaseSpeed(){

		if(SettingsHandlerAlien.cast) {
			if (frameIncr > (0.015f)) {
				frameIncr *= loopDelayDecC;
			}

			// A zero delay would stay zero under multiplication, so it is reset to 5 first.
			if (loopDelay == 0f) {
				loopDelay = 5f;
			} else if (loopDelay < 100f) {
				// ceil rounds up before the cast, so a product of 19.8 becomes 20 here but 19 in
				// the other branch.
				loopDelay = (long) Math.ceil(loopDelay * loopDelayIncrC);
			}

			// Scaled only while below 1800; together with the 36 check this keeps framecount near
			// that range.
			if (framecount < (1800f)) {
				framecount = (int) (framecount * loopDelayIncrC);
			}
		}
		else{
			if (frameIncr > (0.015f)) {
				frameIncr *= loopDelayDec;
			}

			if (loopDelay == 0f) {
				loopDelay = 5f;
			} else if (loopDelay < 100f) {
				loopDelay = (long) (loopDelay * loopDelayIncr);
			}

			if (framecount < (1800f)) {
				framecount = (int) (framecount * loopDelayIncr);
			}
		}
	}

}
