uniform mat4 u_MVP_Matrix;
uniform float u_lifeTime;
uniform float u_length;
uniform float u_xFrom;
uniform float u_waveSize;
uniform float u_wavesCount;
uniform float u_speed;
attribute vec3 a_position;
attribute vec2 a_textureCoords;
attribute float a_textureIndex;
varying vec2 v_textureCoords;
varying float v_textureIndex;

void main() {
	// the body bends from u_xFrom towards the tail, more the further it is
	float d = clamp((u_xFrom - a_position.x) / u_length, 0.0, 1.0);
	vec3 p = a_position;
	p.z += u_waveSize * d * sin(d * u_wavesCount * 6.2832 - u_speed * u_lifeTime);
	v_textureCoords = a_textureCoords;
	v_textureIndex = a_textureIndex;
	gl_Position = u_MVP_Matrix * vec4(p, 1.0);
}
