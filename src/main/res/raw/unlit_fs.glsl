precision mediump float;
uniform sampler2D u_Texture;
uniform vec4 u_Color;
varying vec2 v_TexCoordinate;

void main()
{
    gl_FragColor = u_Color * texture2D(u_Texture, v_TexCoordinate);
}
