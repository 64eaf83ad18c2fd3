precision mediump float;
uniform sampler2D u_texture0;
uniform sampler2D u_texture1;
uniform vec3 u_sceneAmbientColor;
uniform vec3 u_directionalLightDirection;
uniform vec3 u_directionalLightColor;
uniform vec3 u_eyePosition;
uniform vec3 u_antiEye;
uniform float u_specularCoefficient;
varying vec2 v_textureCoords;
varying vec3 v_normal;
varying vec3 v_position;

void main() {
	vec4 color = texture2D(u_texture0, v_textureCoords);
	// the normal texture tilts the surface normal
	vec3 n = normalize(v_normal + texture2D(u_texture1, v_textureCoords).xyz * 2.0 - 1.0);
	vec3 l = normalize(-u_directionalLightDirection);
	vec3 toEye = normalize(u_eyePosition - v_position);
	float diffuse = max(dot(n, l), 0.0);
	float specular = pow(max(dot(reflect(-l, n), toEye), 0.0), 16.0) * u_specularCoefficient;
	gl_FragColor = vec4(color.rgb * (u_sceneAmbientColor + u_directionalLightColor * diffuse)
			+ u_directionalLightColor * specular * max(-dot(u_antiEye, n), 0.0), color.a);
}
