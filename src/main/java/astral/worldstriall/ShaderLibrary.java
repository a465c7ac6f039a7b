package astral.worldstriall;

import android.opengl.GLES20;

public class ShaderLibrary {
	/**
	 * Vertex shader for color plus texture. Its varyings v_Color_Buffer and v_TexCoordinates must
	 * match the fragment shader's names and types exactly, or the program fails to link.
	 * FRAGMENT_SHADER_TEXTURES_COLORS2 uses the same names.
	 */
	static final String vertexShaderCode = "uniform mat4 u_MVPMatrix;"
	+ "attribute vec4 a_Position;" 
	+ "attribute vec4 a_Color_Buffer;"
	+ "attribute vec2 a_TexCoordinates;" // Per-vertex texture coordinate
	// information we will pass in.
		+ "varying vec2 v_TexCoordinates;" 
		+ "varying vec4 v_Color_Buffer;" // This is the color from the vertex shader interpolated across the 
		// triangle per fragment.
		+ "void main() {" 
			+ "v_Color_Buffer = a_Color_Buffer;"
		+ "v_TexCoordinates = a_TexCoordinates;"
		+ "gl_Position= u_MVPMatrix* a_Position;" 
		+ "}";

	static final String fragmentShaderColor = "precision mediump float;"
	+ "varying vec4 v_Color;" // This is the color from the vertex shader
			// interpolated across the triangle per fragment.
		+ "void main() {"
		+ "vec4 frag_color;"
		+ "frag_color = v_Color;"
		+ "gl_FragColor = frag_color;"
		+ "}";
	
		// Blends two textures by alpha_value and tints the result with the vertex color.
		static final String fragmentShaderColorCode = "precision mediump float;"
	+ "uniform sampler2D u_Texture;" // The input texture.
	+ "uniform sampler2D u_Texture2;" // The input texture.
	+ "uniform float alpha_value;"
	+ "varying vec4 v_Color;"
	+ "varying vec2 v_TexCoordinates;" 
	+
		"void main() {" + "vec4 frag_color;" + "frag_color = v_Color* (texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value) +(texture2D(u_Texture2, v_TexCoordinates) * alpha_value));"
		+ "gl_FragColor = frag_color;"
			+ "}";

		/**
		 * Exponential squared fog. LOG2 is log2(e), so exp2(-d*d*z*z*LOG2) equals exp(-(d*z)^2).
		 * For example, density 0.01 at z 100 gives about 0.37, meaning 37% fragment color and 63%
		 * fog. z grows with distance from the camera.
		 */
		static final String fragmentShaderFogColors = "precision mediump float;"
	
	+"uniform float u_Density;"
       
      + "uniform vec4 u_Fog_Color;"  
	
	  	+ "varying vec4 v_Color;" + // This is the color from the vertex shader interpolated across the 
	                      // triangle per fragment. 
		
		"void main() {"+ 
			"vec4 frag_color;" +
	  	  
			"const float LOG2 = 1.442695;"+ 
		       // Exponential squared fog based on the fragment depth.
		    "float z = gl_FragCoord.z / gl_FragCoord.w;" +
		    "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);" +
		    "fogFactor = clamp(fogFactor, 0.0, 1.0);" +
		    "frag_color = v_Color;" +
		    "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);" +
		"}";	

		/**
		 * Applies fog to the texture first and then scales alpha by u_Alpha. The alpha taken from
		 * u_Fog_Color is therefore faded too.
		 */
		static final String FRAGMENT_SHADER_FOG_ALPHA_TEXTURES2 = "precision mediump float;"
				+ "uniform sampler2D u_Texture;" // The input texture.
				+ "uniform float u_Density;"
				+ "uniform vec4 u_Fog_Color;"
				+ "uniform float u_Alpha;"
				+ "varying vec2 v_TexCoordinates;"
				+ "void main() {"
				+ "vec4 frag_color;"
				+ "const float LOG2 = 1.442695;"
				// Exponential squared fog based on the fragment depth.
				+ "float z = gl_FragCoord.z / gl_FragCoord.w;"
				+ "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2);"
				+ "fogFactor = clamp(fogFactor, 0.0, 1.0);"
				+ "frag_color = (texture2D(u_Texture, v_TexCoordinates));"
				+ "gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
				+ "gl_FragColor.a *= u_Alpha;"
				+ "}";

		/**
		 * alpha_value 0 shows only u_Texture and 1 shows only texture2. For example, 0.25 gives a
		 * 75/25 blend before fog is applied.
		 */
		static final String FRAGMENT_SHADER_FOG_TEXTURES = "precision mediump float;"
				+ "uniform sampler2D u_Texture;" // The input texture.
				+ "uniform sampler2D texture2;" // The second input texture.
				+ "uniform float alpha_value;"
				+ "uniform float u_Density;"
				+ "uniform vec4 u_Fog_Color;"
				+ "varying vec4 v_Color;"
				+ "varying vec2 v_TexCoordinates;"
				+ "void main() {"
				+ "const float LOG2 = 1.442695;"
				// Exponential squared fog based on the fragment depth.
				+ "float z = gl_FragCoord.z / gl_FragCoord.w;"
				+ "float fogFactor = exp2(-u_Density * u_Density * z * z * LOG2 );"
				+ "fogFactor = clamp(fogFactor, 0.0, 1.0);"
				// Blend the two textures by alpha_value.
				+ "vec4 frag_color = ((texture2D(u_Texture, v_TexCoordinates) * (1.0 - alpha_value)) + (texture2D(texture2, v_TexCoordinates) * alpha_value) );"
				+ "  gl_FragColor = mix(u_Fog_Color, frag_color, fogFactor);"
				+ "}";

		/**
		 * GLSL ES 1.0 has no boolean uniforms. Set 1.0 to tint by the vertex color and 0.0 for
		 * plain texture; 0.5 is the threshold between them.
		 */
		static final String FRAGMENT_SHADER_TEXTURES_COLORS2 = "precision mediump float;"
				+ "uniform sampler2D u_Texture;" // The input texture.
				+ "uniform float u_Boolean;" // Values above 0.5 tint the texture with the vertex color.
				+ "varying vec2 v_TexCoordinates;"
				+ "varying vec4 v_Color_Buffer;"
				+ "void main() {"
				+ "vec4 frag_color;"
				+ "if(u_Boolean > 0.5){"
				+ "frag_color = v_Color_Buffer * (texture2D(u_Texture, v_TexCoordinates)  );"
				+ "} else {"
				+ "frag_color = (texture2D(u_Texture, v_TexCoordinates)  );"
				+ "}"
				+ "  gl_FragColor = frag_color;"
				+ "}";
		
		/**
		 * gl_PointCoord only varies across point sprites, so this is meant for GL_POINTS draws.
		 * vAlpha comes from vertexShaderPointStripes.
		 */
		static final String fragmentShaderPointStripes = 
			
				"precision mediump float;" +

				"uniform sampler2D tex;" +
				  
				"varying float vAlpha;" +

				"void main () {" +
				    "vec4 texColor = texture2D(tex, gl_PointCoord);" +
				    
				    "gl_FragColor = vec4(texColor.rgb, texColor.a * vAlpha);" +
				"}";
	
	/**
	 * Pairs with V_SHADER__TEXTURES through the singular name v_TexCoordinate.
	 */
	static final String F_SHADER__TEXTURES =  
			
	       "precision mediump float;\n" 

	       + "uniform sampler2D u_Texture;\n"       // The input texture.
	       
	       + "uniform float u_Alpha;"

		   + "varying vec2 v_TexCoordinate;\n"

		   + "\n" + "void main()\n" + "{\n"      

				// Get color from the texture and the values from the vertex shader.
		   + "     gl_FragColor = (texture2D(u_Texture, v_TexCoordinate));\n" 
		   
		   + "gl_FragColor.a *= u_Alpha;" + "}";

	
		 static final String F_SHADER__TEXTURES_COLORS = "precision mediump float;\n" +
	       "uniform sampler2D u_Texture;\n" +      // The input texture.
	       
	       "uniform float u_Alpha;" +

		   "varying vec2 v_TexCoordinate;\n"  +
		   "varying vec4 v_Color_Buffer;" +
		
		   "\n" + "void main()\n" + "{\n" +

				// Get color from the texture and the values from the vertex shader.
		   "     gl_FragColor = v_Color_Buffer *(texture2D(u_Texture, v_TexCoordinate));\n" 
		   
		   + "gl_FragColor.a *= u_Alpha;" + "}";

		/**
		 * Outputs v_Color and v_TexCoordinates, the names read by fragmentShaderColorCode and
		 * FRAGMENT_SHADER_FOG_TEXTURES.
		 */
		static final String vertexShaderCodeMTSameAsAboveExcept4Names4ColorVars = "uniform mat4 u_MVPMatrix;"
				+ "attribute vec4 a_Position;"
				+ "attribute vec2 a_TexCoordinates;" // Per-vertex texture coordinate information we will pass in.
				+ "attribute vec4 a_Color;" // Per-vertex color information we will pass in.
				+ "varying vec2 v_TexCoordinates;"
				+ "varying vec4 v_Color;" // This is the color from the vertex shader interpolated across the triangle per fragment.
				+ "void main() {"
				+ "v_Color= a_Color;"  
				+ "v_TexCoordinates = a_TexCoordinates;" // This will be passed into the fragment shader. 
					+ "gl_Position= u_MVPMatrix* a_Position;" 
					+ "}";
		
		/**
		 * gl_PointSize is in pixels, and the driver clamps it to its supported point size range.
		 */
		static final String vertexShaderPointStripes =
				
				"attribute vec4 aPosition; " +
				"attribute float aAlpha; " +
				"attribute float aSize; " +
				"varying float vAlpha; " +
				"uniform mat4 uMVPMatrix; " + 

				" void main() {" +
				   "   gl_PointSize = aSize;" +
				   "   vAlpha = aAlpha;" +
				   "   gl_Position = uMVPMatrix * aPosition;" +
				" }";

		/**
		 * Outputs only v_Color, for fragmentShaderColor and fragmentShaderFogColors.
		 */
		static final String vertexShaderCodeNotextures = "uniform mat4 u_MVPMatrix;"
				+ "attribute vec4 a_Position;"
				+ "attribute vec4 a_Color;"
				+ "varying vec4 v_Color;" // This is the color from the vertex shader interpolated across the triangle per fragment.
				+ "void main() {"
				+ "v_Color= a_Color;" 
				+ "gl_Position= u_MVPMatrix* a_Position;" 
				+ "}";

		/**
		 * Outputs only v_TexCoordinates, for FRAGMENT_SHADER_FOG_ALPHA_TEXTURES2.
		 */
		static final String vertexShaderTexturesNoColors = "uniform mat4 u_MVPMatrix;"
				+ "attribute vec4 a_Position;"
				+ "attribute vec2 a_TexCoordinates;" // Per-vertex texture coordinate information we will pass in.
				+ "varying vec2 v_TexCoordinates;"
				+ "void main() {"
				+ "v_TexCoordinates = a_TexCoordinates;" // This will be passed into the fragment shader. 
					+ "gl_Position= u_MVPMatrix* a_Position;" 
					+ "}";
		   
		/**
		 * Pairs with F_SHADER__TEXTURES_COLORS through v_Color_Buffer and v_TexCoordinate.
		 */
		static final String V_SHADER__TEXTURES_COLORS = "uniform mat4 u_MVPMatrix; \n" 
		+ "                      \n"
		+ "attribute vec4 a_Position; \n" 
		+ "attribute vec4 a_Color_Buffer;"
		+ "attribute vec2 a_TexCoordinate;\n" + "varying vec4 v_Color_Buffer;                                        \n" // This is the color from the vertex shader interpolated across the 
		// triangle per fragment.
		+ "varying vec2 v_TexCoordinate; \n" +"\n" 
		+ "void main()\n" 
		+ "{                                                         \n" 
		+ "     v_Color_Buffer = a_Color_Buffer;" 
		+ "    v_TexCoordinate = a_TexCoordinate;\n" +
		
		"          \n" +
		"    // multiply the vertex by the matrix to get the normalized screen coordinates.\n" 	+"    gl_Position = u_MVPMatrix * a_Position;\n" 
			+ "} ";

		/**
		 * The GLSL // comments here each end in \n. Without it, a comment would run on through the
		 * rest of the single-line source.
		 */
		static final String V_SHADER__TEXTURES = "uniform mat4 u_MVPMatrix; //model/view/projection matrix.\n"  +
		"                      \n" +
		"attribute vec4 a_Position; //Per-vertex position information we will pass in.\n" +
		"attribute vec2 a_TexCoordinate;// Per-vertex texture coordinate information we will pass in.\n"   +
		"                                        \n" +
		"varying vec2 v_TexCoordinate; //This will be passed into the fragment shader.\n" +
		"\n" +
		"void main()\n" +                             
		"{                                                         \n" +   
		"    // Pass through the texture coordinate.\n" + 
		"    v_TexCoordinate = a_TexCoordinate;\n" +  
		"          \n" +
		"    // multiply the vertex by the matrix to get the normalized screen coordinates.\n" +
		"    gl_Position = u_MVPMatrix * a_Position;\n" + 
		"} ";
	
	
	static final String F_SHADER_POINT_STRIPES_PARTICLE = "precision mediump float;                             \n"   
        + "uniform vec4 u_color;                                \n"       
        + "uniform sampler2D s_texture;                         \n"  
        + "void main()                                          \n" 
        + "{                                                    \n"     
        + "  vec4 texColor;                                     \n"   
        + "  texColor = texture2D( s_texture, gl_PointCoord );  \n" 
        + "  gl_FragColor = vec4( u_color ) * texColor;         \n"    
        + "}                                                    \n";  

/**
 * All points share one size from the psize_value uniform rather than a per-vertex size.
 */
static final String V_SHADER_POINT_STRIPES_PARTICLE =   
 
  "attribute float pointSize;                          \n"
  + "uniform mat4 u_MVPMatrix;"
  + "attribute vec4 a_Position;"
  + "uniform float psize_value;"  
  +"void main()                                          \n" 
  + "{                                                    \n"  
  +"gl_Position= u_MVPMatrix* a_Position;"
     + "  gl_PointSize = psize_value; \n"         
  + "}";

static final String V_SHADER_POINT_STRIPES_TEXTURES =   
	 
	  "attribute float pointSize;                          \n"                   
	  + "uniform mat4 u_MVPMatrix;"
	  + "attribute vec4 a_Position;"
	  + "uniform float psize_value;"
	  // Per-vertex texture coordinate information we will pass in.
		+ "attribute vec2 a_TexCoordinate;"
		+ "varying vec2 v_TexCoordinate;"
	  +"void main()                                          \n" 
	  + "{                                                    \n"  
	  +"gl_Position= u_MVPMatrix* a_Position;"
	     + "  gl_PointSize = psize_value; \n"         
	 + "gl_Position = u_MVPMatrix * a_Position;"
	 + "}";
	 
	/**
	 * Samples across the point sprite with gl_PointCoord and tints the result by u_color.
	 */
	static final String F_SHADER_POINT_STRIPES_TEXTURES = "precision mediump float;                             \n"   
	  + "uniform vec4 u_color;                                \n"       
	  + "uniform sampler2D s_texture;                         \n"  
	  +"varying vec2 v_TexCoordinate;"+ 
	  "void main()                                          \n" 
	  + "{                                                    \n"     
	  + "  vec4 texColor;                                     \n"   
	  + "  texColor = texture2D( s_texture, gl_PointCoord );  \n" 
	  + "  gl_FragColor = vec4( u_color ) * texColor;         \n"    
	  + "}       \n";

	
	/**
	 * Returns the compiled shader handle or throws. Must run on a thread with a current GL
	 * context.
	 */
	public static int loadShader(int type, String shaderCode) {

		// create a vertex shader type (GLES20.GL_VERTEX_SHADER)
		// or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
		int shader = GLES20.glCreateShader(type);

		// add the source code to the shader and compile it
		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);

		// glGetShaderiv writes its result into an array, so a one-element array holds the status.
		int[] compileStatus = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS,
		compileStatus, 0);
		// If the compilation failed, delete the shader.
		if (compileStatus[0] == 0) {

			// The log is read before the delete, because deleting an unattached shader frees it
			// along with its log.
			String infoLog = GLES20.glGetShaderInfoLog(shader);

			GLES20.glDeleteShader(shader);
			
							// Callers get the compiler log in the exception message instead of a
							// zero handle.
							throw new RuntimeException("Error creating shader. " + infoLog);
					}
		return shader;
	}
}
