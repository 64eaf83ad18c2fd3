precision mediump float;
uniform sampler2D texture;
uniform float lifeTime;
uniform vec2 iResolution;
varying vec2 v_textureCoord;

void main() {
	// ripples: two waves across each other shift the texture
	vec2 p = v_textureCoord * iResolution / 100.0;
	vec2 shift = vec2(sin(p.y * 3.0 + lifeTime * 1.3), cos(p.x * 2.5 + lifeTime * 1.1)) * 0.01;
	gl_FragColor = texture2D(texture, v_textureCoord + shift);
}
