precision mediump float;
uniform sampler2D texture;
uniform float lifeTime;
uniform vec2 iResolution;
varying vec2 v_textureCoord;

void main() {
	// columns of light sway across the water, brighter towards the surface
	float x = v_textureCoord.x * iResolution.x / 100.0;
	float light = sin(x * 1.7 + lifeTime * 0.7) * sin(x * 0.9 - lifeTime * 0.4);
	light = max(light, 0.0) * 0.3 * (1.0 - v_textureCoord.y);
	vec4 color = texture2D(texture, v_textureCoord);
	gl_FragColor = vec4(color.rgb + light, color.a);
}
