/*
 * Draws a sprite using the light-columns fragment shader on top of the shared water vertex shader.
 * It feeds the same inputs as the other water sprite drawers: texture, looping time and sprite
 * size. init must run once to build the program and cache the uniform handles. Each draw then
 * activates the program, binds positions and texture coordinates, uploads the uniforms, renders
 * the model's triangles and disables both arrays.
 */
package com.fentetra.aquarium.incl;

import static android.opengl.GLES20.*;

import android.content.Context;

import com.amaxsoftware.oge.OGEContext;
import com.amaxsoftware.oge.objects.IDrawer;
import com.amaxsoftware.oge.objects.SceneObject;
import com.amaxsoftware.oge.objects.sprite.Sprite;
import com.amaxsoftware.oge.resources.models.Model;
import com.amaxsoftware.oge.utils.GLESUitls;
import com.amaxsoftware.oge.utils.Matrices;
import com.amaxsoftware.oge.utils.Parameters;
import com.fentetra.aquarium.R;

public class WaterLightColumnsSpriteDrawer implements IDrawer {

    /**
     * These handles are 0 until init runs, so a draw before init would use program 0.
     */
    private int mProgram;
    private int mMVPMatrixHandle;
    private int mTextureHandle;

    private int mResolution;
    private int mLifeTime;

    /**
     * These slot numbers match the order of the names given to makeProgram in init.
     */
    private final int mAPosition = 0;
    private final int mATextureCoords = 1;

    @Override
    public void draw(SceneObject sceneObject) {
        Model model = sceneObject.getModel();
        float[] modelMatrix = sceneObject.getModelMatrix();
        float[] projectionMatrix = sceneObject.getScene().getProjectionMatrix();
        float[] mvpMatrix = Matrices
                .getModelViewProjectionMatrix(modelMatrix, sceneObject.getScene().getViewMatrix(), projectionMatrix);

        glUseProgram(mProgram);

        // Prepare data
        glEnableVertexAttribArray(mAPosition);
        glVertexAttribPointer(mAPosition, 3, GL_FLOAT, false, 3 * 4 /* 3 floats per vertex */, model.getVertexBuffer());
        glEnableVertexAttribArray(mATextureCoords);
        glVertexAttribPointer(mATextureCoords, 2, GL_FLOAT, false, 2 * 4 /* 2 floats per vertex */,
                model.getTextureCoordsBuffer());

        // Pass in the modelviewproject matrix
        glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        glActiveTexture(GL_TEXTURE0);
        // The object must be a Sprite, because its texture id comes from Sprite.getTexture; the
        // texture is bound to unit 0, which the sampler then points at.
        glBindTexture(GL_TEXTURE_2D, ((Sprite) sceneObject).getTexture());
        glUniform1i(mTextureHandle, 0);

        // The lifetime is reduced modulo 50,000 before dividing by 1000, so the time the shader
        // sees restarts at 0 after 49.999; for example, 50,500 becomes 500 and is sent as 0.5.
        int time = (int) (sceneObject.getLifeTime() % 50000);
        glUniform1f(mLifeTime, ((float) time) / 1000);

        // The sprite's width and height, taken from getSize, become the shader's resolution
        // uniform.
        glUniform2f(mResolution, sceneObject.getSize()[0], sceneObject.getSize()[1]);

        // Draw the model.
        glDrawArrays(GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

        // Disable vertex array
        glDisableVertexAttribArray(mAPosition);
        // Disabling both arrays keeps them from staying enabled for the next drawer's program.
        glDisableVertexAttribArray(mATextureCoords);
    }

    @Override
    public void init(Context context, OGEContext p_oge_context, Parameters p_parameters) {
        mProgram = GLESUitls.makeProgram(
                context,
                R.raw.water_sprite_shader_vertex, R.raw.water_light_columns_sprite_shader_fragment,
                new String[] { "a_position", "a_textureCoord" });

        mMVPMatrixHandle = glGetUniformLocation(mProgram, "u_MVP_Matrix");
        // Uniform names must match the fragment shader exactly; a missing name yields -1, which GL
        // ignores on upload.
        mTextureHandle = glGetUniformLocation(mProgram, "texture");
        mLifeTime = glGetUniformLocation(mProgram, "lifeTime");
        mResolution = glGetUniformLocation(mProgram, "iResolution");
    }
}
