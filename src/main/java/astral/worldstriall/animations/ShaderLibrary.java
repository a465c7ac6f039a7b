/*
 * Holds GLSL ES source for vertex and fragment shaders as string constants, plus loadShader, which
 * compiles one such string into a GLES 2 shader object and returns its handle. The vertex sources
 * transform positions by u_MVPMatrix and pass texture coordinates and, in some, a per-vertex color
 * on through varyings. The fragment sources sample textures and then tint them, cross-fade them,
 * fade their alpha or blend them toward a fog color. A vertex and a fragment source link into one
 * program only when every varying the fragment side reads is declared on the vertex side with the
 * same name and type.
 */
package astral.worldstriall.animations;

import android.opengl.GLES20;

class ShaderLibrary {
	
	/**
	 * Passes a_TexCoordinate unchanged to v_TexCoordinate and places the vertex at u_MVPMatrix *
	 * a_Position; its varying name matches F_SHADER__TEXTURES. The // comments inside the string
	 * end only at a "\n", so any comment added to these sources must end with "\n" or it hides the
	 * GLSL that follows it.
	 */
	static final String V_SHADER__TEXTURES = 
	"uniform mat4 u_MVPMatrix; //model/view/projection matrix.\n"+
			"                      \n"+
			"attribute vec4 a_Position; //Per-vertex position information we will pass in.\n"+
			"attribute vec2 a_TexCoordinate;// Per-vertex texture coordinate information we will pass in.\n"+
			"                                        \n"+
			"varying vec2 v_TexCoordinate; //This will be passed into the fragment shader.\n"+
			"\n"+
			"void main()\n"+                         
			"{                                                         \n"+
			"    // Pass through the texture coordinate.\n"+
			"    v_TexCoordinate = a_TexCoordinate;\n"+
			"          \n"+
			"    // multiply the vertex by the matrix to get the normalized screen coordinates.\n"+
			"    gl_Position = u_MVPMatrix * a_Position;\n"+
			"} " ;
	
	/**
	 * Same as V_SHADER__TEXTURES plus a per-vertex color copied into v_Color_Buffer; it pairs with
	 * F_SHADER__TEXTURES_COLORS, whose varyings have the same names and types.
	 */
	static final String V_SHADER__TEXTURES_COLORS = 
			"uniform mat4 u_MVPMatrix; \n"+
					"                      \n"+
					"attribute vec4 a_Position; \n" +
					"attribute vec4 a_Color_Buffer;" +
					"attribute vec2 a_TexCoordinate;\n"+
					"varying vec4 v_Color_Buffer;                                        \n"+
					"varying vec2 v_TexCoordinate; \n"+
					"\n"+
					"void main()\n"+
					"{                                                         \n"+
					"     v_Color_Buffer = a_Color_Buffer; "+
					"   v_TexCoordinate = a_TexCoordinate;\n"+
					"          \n"+
					"    // multiply the vertex by the matrix to get the normalized screen coordinates.\n"+
					"    gl_Position = u_MVPMatrix * a_Position;\n"+
					"} " ;
	
	/**
	 * Outputs the texel at v_TexCoordinate with its alpha scaled by u_Alpha, e.g. texel alpha 0.8
	 * and u_Alpha 0.5 give 0.4; u_Alpha 1.0 leaves the texture as sampled and 0.0 makes it fully
	 * transparent.
	 */
	static final String F_SHADER__TEXTURES = 
			"precision mediump float;\n" +
			"uniform sampler2D u_Texture;\n" +
			"uniform float u_Alpha;"+
			"varying vec2 v_TexCoordinate;\n"+"" +
			"\nvoid main()\n"+
			"{\n"+
			"     gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n" +
					"gl_FragColor.a *= u_Alpha;"+
			"}" ;
	
	/**
	 * Multiplies the interpolated vertex color into the texel component by component before the
	 * u_Alpha scaling, so a vertex color of (1,1,1,1) reproduces F_SHADER__TEXTURES and (1,0,0,1)
	 * keeps only the red channel.
	 */
	static final String F_SHADER__TEXTURES_COLORS = 
			"precision mediump float;\n" +
					"uniform sampler2D u_Texture;\n" +
					"uniform float u_Alpha;"+
					"varying vec2 v_TexCoordinate;\n"+
					"varying vec4 v_Color_Buffer;" +
					"\nvoid main()\n"+
					"{\n"+
					"     gl_FragColor = v_Color_Buffer *(texture2D(u_Texture, v_TexCoordinate));\n" +
					"gl_FragColor.a *= u_Alpha;"+
					"}" ;

	/**
	 * Sizes each point sprite as psize_value * heightOfNearPlane / gl_Position.w, and w grows with
	 * distance under a perspective matrix: psize_value 2 and heightOfNearPlane 500 give 100 pixels
	 * at w = 10 and 50 pixels at w = 20. The size line reads gl_Position, so the assignment before
	 * it has to stay first.
	 */
	static final String V_SHADER_POINT_STRIPES_TEXTURES_DIST = 
	 "attribute float pointSize;                          \n"
	+"uniform float heightOfNearPlane;"
	+"uniform mat4 u_MVPMatrix;"
	+ "attribute vec4 a_Position;"
	+"uniform float psize_value;"
	+ "attribute vec2 a_TexCoordinate;"
	+ "varying vec2 v_TexCoordinate;"
	+ "void main()                                          \n" 
	+ "{                                                    \n" 
	+   "gl_Position= u_MVPMatrix* a_Position; "
	+ " gl_PointSize = ( psize_value*heightOfNearPlane/ gl_Position.w) ; " // point size shrinks with distance
	+"gl_Position = u_MVPMatrix * a_Position;" 
	+ "}";
    
	/**
	 * Samples s_texture at gl_PointCoord, which runs from 0 to 1 across each point sprite, so the
	 * whole texture covers every point and is tinted by u_color; this only has meaning when
	 * drawing GL_POINTS.
	 */
	static final String F_SHADER_POINT_STRIPES_TEXTURES = 
	"precision mediump float;                             \n"
	+ "uniform vec4 u_color;                                \n"
	+ "uniform sampler2D s_texture;                         \n"
	+ "varying vec2 v_TexCoordinate;"      
	+ "void main()                                          \n"      
	+ "{                                                    \n"       
	+ "  vec4 texColor;                                     \n"
	+ "  texColor = texture2D( s_texture, gl_PointCoord );  \n"
	+ "  gl_FragColor = vec4( u_color ) * texColor;         \n" 
	+ "}       \n"        
	;
	
	/**
	 * Compiles one source of the given type (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER) and returns
	 * the handle GLES 2 assigned to it; like every GLES20 call it needs a current GL context on
	 * the calling thread.
	 */
	public static int loadShader(int type, String shaderCode){

	    // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
	    // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
	    int shader = GLES20.glCreateShader(type);

	    // add the source code to the shader and compile it
	    GLES20.glShaderSource(shader, shaderCode);
	    GLES20.glCompileShader(shader);
	    
	    // check the compile status and delete the shader if compiling failed
	    int[] param = new int[1];
	    // GL_COMPILE_STATUS comes back as GL_TRUE or GL_FALSE in param[0], so 0 means the source
	    // did not compile.
	    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, param, 0);
	    if(param[0] == 0){
	    	GLES20.glGetShaderInfoLog(shader);
	    	GLES20.glDeleteShader(shader);
	    }
	    return shader;
	}
	
	 /**
	  * Takes a three-component a_Position and adds w = 1.0, and sets v_Color_Buffer to opaque
	  * white, so a fragment shader that multiplies by v_Color_Buffer, such as
	  * FRAGMENT_SHADER_TEXTURES_COLORS2, shows the texture unchanged. Its names end in s
	  * (a_TexCoordinates), unlike the V_SHADER__ sources.
	  */
	 public static final String vertexShaderNoColorCode =
    // This matrix member variable provides a hook to manipulate 
    // the coordinates of the objects that use this vertex shader
    "uniform mat4 u_MVPMatrix;" +      
        "attribute vec3 a_Position;" +  
        "attribute vec2 a_TexCoordinates;" +
        
        "varying vec2 v_TexCoordinates;" +
        "varying vec4 v_Color_Buffer;" +
        "void main() {" +   
        "v_Color_Buffer = vec4(1.0,1.0,1.0,1.0);" + 
        "v_TexCoordinates = a_TexCoordinates;" +  
            "gl_Position= u_MVPMatrix* vec4(a_Position,1.0);" +
        "}";
    
    /**
     * Writes the interpolated v_Color as the fragment color with no texture; the vertex source
     * linked with it must declare varying vec4 v_Color, as vertexShaderCodeNotextures and
     * vertexShaderCodeMTSameAsAboveExcept4Names4ColorVars do.
     */
    public static final String fragmentShaderColor =
    		"precision mediump float;" +
    				"varying vec4 v_Color;" +
    				"void main() {" +
    				"vec4 frag_color;" +
    				"frag_color = v_Color;"+
    				"gl_FragColor = frag_color;" +
    				"}";
    
    
    /**
     * Like vertexShaderNoColorCode but copies the per-vertex a_Color_Buffer into v_Color_Buffer
     * instead of white, matching the varyings FRAGMENT_SHADER_TEXTURES_COLORS2 reads.
     */
    public static final String vertexShaderCode =
            // This matrix member variable provides a hook to manipulate 
            // the coordinates of the objects that use this vertex shader
            "uniform mat4 u_MVPMatrix;" +      
                "attribute vec3 a_Position;" + 
                "attribute vec4 a_Color_Buffer;" +
                "attribute vec2 a_TexCoordinates;" +
                "varying vec2 v_TexCoordinates;" +
                "varying vec4 v_Color_Buffer;" +
                "void main() {" +   
                "v_Color_Buffer = a_Color_Buffer;" + 
                "v_TexCoordinates = a_TexCoordinates;" +  
                    "gl_Position= u_MVPMatrix* vec4(a_Position,1.0);" +
                "}";

    /**
     * Same transform but with a four-component a_Position used as is, so the vertex data supplies
     * w itself; its varyings v_Color and v_TexCoordinates match fragmentShaderColorCode.
     */
    static final String vertexShaderCodeMTSameAsAboveExcept4Names4ColorVars =
            "uniform mat4 u_MVPMatrix;" +
                "attribute vec4 a_Position;" +
                "attribute vec2 a_TexCoordinates;" +
                "attribute vec4 a_Color;" +
                "varying vec2 v_TexCoordinates;" +
                "varying vec4 v_Color;" +
                "void main() {" +
                "v_Color= a_Color;" +
                "v_TexCoordinates = a_TexCoordinates;" +
                    "gl_Position= u_MVPMatrix* a_Position;" +
                "}";

    /**
     * Transform plus a per-vertex color in v_Color and no texture coordinates, for fragment
     * sources that read only v_Color, such as fragmentShaderFogColors and fragmentShaderColor.
     */
    static final String vertexShaderCodeNotextures =
            "uniform mat4 u_MVPMatrix;" +
                "attribute vec4 a_Position;" +
                "attribute vec4 a_Color;" +
                "varying vec4 v_Color;" +
                "void main() {" +
                "v_Color= a_Color;" +
                    "gl_Position= u_MVPMatrix* a_Position;" +
                "}";

    /**
     * Squared exponential fog: z is gl_FragCoord.z / gl_FragCoord.w and fogFactor =
     * exp2(-u_Density² · z² · 1.442695), which is 1 at z = 0 and falls toward 0 with distance.
     * Example: u_Density 0.1 and z 10 give an exponent of -1.442695 and a factor of about 0.37, so
     * mix yields 37% vertex color and 63% u_Fog_Color; u_Density 0 turns the fog off.
     */
    static final String fragmentShaderFogColors =
            "precision mediump float;" +
            "uniform float u_Density;" +
            "uniform vec4 u_Fog_Color;" +
            "varying vec4 v_Color;" +
            "void main() {" + 
                "vec4 frag_color;" +
                "const float LOG2 = 1.442695;" +
                "float z = gl_FragCoord.z / gl_FragCoord.w;" +
                "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);" +
                "fogFactor = clamp(fogFactor, 0.0, 1.0);" +
                "frag_color = v_Color;"+
                "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);" +
            "}";
    
    /**
     * Cross-fades two textures by alpha_value and tints the result with v_Color: 0 shows only
     * u_Texture, 1 only u_Texture2, and 0.25 gives 75% of the first plus 25% of the second.
     * alpha_value is not clamped here.
     */
    static final String fragmentShaderColorCode =
        		"precision mediump float;" +
        			"uniform sampler2D u_Texture;" +
        			"uniform sampler2D u_Texture2;" +
        			"uniform float alpha_value;" +
        			"varying vec4 v_Color;" +
        			"varying vec2 v_TexCoordinates;" +  		
        				"void main() {" +
        					"vec4 frag_color;" +
        					"frag_color = v_Color* (texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value) +" +
        					"(texture2D(u_Texture2, v_TexCoordinates) * alpha_value));"+
        					"gl_FragColor = frag_color;" +
        				"}";
    
    /**
     * Applies the same fog as fragmentShaderFogColors to a plain texel, then scales the alpha of
     * the fogged result by u_Alpha, so the fog color's alpha fades together with the texture.
     */
    public static final String FRAGMENT_SHADER_FOG_ALPHA_TEXTURES2 = "precision mediump float;" +
            "uniform sampler2D u_Texture;" +
            
            "uniform float u_Density;" +
            "uniform vec4 u_Fog_Color;" +
            "uniform float u_Alpha;" +
            "varying vec2 v_TexCoordinates;" +
            
            "void main() {" + 
                "vec4 frag_color;" + 
                "const float LOG2 = 1.442695;" +
                "float z = gl_FragCoord.z / gl_FragCoord.w;" +
                "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);" +
                "fogFactor = clamp(fogFactor, 0.0, 1.0);" +  
                "frag_color = (texture2D(u_Texture, v_TexCoordinates));" + 
                "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);" + 
               
               "gl_FragColor.a *= u_Alpha;" +
                
            "}";
    
    /**
     * u_Boolean is a float used as a flag: above 0.5 the texel is tinted by v_Color_Buffer,
     * otherwise it is drawn as sampled, so 1.0 turns the tint on and 0.0 turns it off.
     */
    public static final String FRAGMENT_SHADER_TEXTURES_COLORS2 = "precision mediump float;" +
            "uniform sampler2D u_Texture;" +
            
            "uniform float u_Boolean;" +
            "varying vec2 v_TexCoordinates;" +
            "varying vec4 v_Color_Buffer;" +
            "void main() {" + 
                "vec4 frag_color;" +                 
                "if(u_Boolean > 0.5){" + 
                "frag_color = v_Color_Buffer * (texture2D(u_Texture, v_TexCoordinates)  " +
                ");" + 
                "} else {" + 
                "frag_color = (texture2D(u_Texture, v_TexCoordinates)  " +
                ");" +
                "}" +
                
               "  gl_FragColor = frag_color;" +
                
            "}";
    
    // blends two textures by alpha_value and mixes the result with the fog color
    static final String FRAGMENT_SHADER_FOG_TEXTURES = "precision mediump float;" +
            "uniform sampler2D u_Texture;" + 
            "uniform sampler2D texture2;" +
            "uniform float alpha_value;" +
            "uniform float u_Density;" +
            "uniform vec4 u_Fog_Color;" +
            "varying vec4 v_Color;" +
            "varying vec2 v_TexCoordinates;" +
             "void main() {" +
             "const float LOG2 = 1.442695;" +
             "float z = gl_FragCoord.z / gl_FragCoord.w;" +
             "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2 );" +
             "fogFactor = clamp(fogFactor, 0.0, 1.0);" +                       
               
                   "vec4 frag_color = ((texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value)) + (texture2D(texture2, v_TexCoordinates) * alpha_value) );"+
                    " "+                    
                    " gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"+
            
             "}";
}
