precision mediump float;
uniform sampler2D texture;
uniform float lifeTime;
uniform vec2 iResolution;
varying vec2 v_textureCoord;

void main() {
	// one slow wave
	float shift = sin(v_textureCoord.y * iResolution.y / 100.0 + lifeTime) * 0.005;
	gl_FragColor = texture2D(texture, v_textureCoord + vec2(shift, 0.0));
}
