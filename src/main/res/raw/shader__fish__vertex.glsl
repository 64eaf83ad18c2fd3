uniform mat4 u_MVP_Matrix;
uniform mat4 u_MV_Matrix;
uniform float u_lifeTime;
uniform float u_length;
uniform float u_xFrom;
uniform float u_waveSize;
uniform float u_wavesCount;
uniform float u_speed;
attribute vec3 a_position;
attribute vec2 a_textureCoords;
attribute vec3 a_normal;
varying vec2 v_textureCoords;
varying vec3 v_normal;
varying vec3 v_position;

void main() {
	// the body bends from u_xFrom towards the tail, more the further it is
	float d = clamp((u_xFrom - a_position.x) / u_length, 0.0, 1.0);
	vec3 p = a_position;
	p.z += u_waveSize * d * sin(d * u_wavesCount * 6.2832 - u_speed * u_lifeTime);
	v_textureCoords = a_textureCoords;
	v_normal = normalize((u_MV_Matrix * vec4(a_normal, 0.0)).xyz);
	v_position = (u_MV_Matrix * vec4(p, 1.0)).xyz;
	gl_Position = u_MVP_Matrix * vec4(p, 1.0);
}
