/*
 * Draws a sprite with the full water fragment shader, driven by its texture, a looping time value
 * and its size. init links the program from the shared water vertex shader and stores the uniform
 * locations, which draw then reuses. Each draw builds the model-view-projection matrix from the
 * object and its scene, binds two attribute arrays, sets the uniforms, draws the triangles and
 * turns the arrays off again.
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

public class WaterSpriteDrawer implements IDrawer {

    /**
     * These stay 0 until init assigns them; draw relies on init having run.
     */
    private int mProgram;
    private int mMVPMatrixHandle;
    private int mTextureHandle;

    private int mResolution;
    private int mLifeTime;

    /**
     * These fixed slots correspond to "a_position" and "a_textureCoord", in the order those names
     * are passed to makeProgram.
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

        // Pass in the combined matrix.
        glUniformMatrix4fv(mMVPMatrixHandle, 1, false, mvpMatrix, 0);

        glActiveTexture(GL_TEXTURE0);
        // The cast limits this drawer to Sprite objects. Their texture is bound to unit 0, and the
        // sampler uniform is set to 0 to match.
        glBindTexture(GL_TEXTURE_2D, ((Sprite) sceneObject).getTexture());
        glUniform1i(mTextureHandle, 0);

        // With wrapping at 50,000 and division by 1000, a lifetime of 99,999 becomes 49,999 and is
        // sent as 49.999; the next value, 100,000, is sent as 0.
        int time = (int) (sceneObject.getLifeTime() % 50000);
        glUniform1f(mLifeTime, ((float) time) / 1000);

        // Only the first two entries of getSize are used, as the shader's resolution.
        glUniform2f(mResolution, sceneObject.getSize()[0], sceneObject.getSize()[1]);

        // Draw the model.
        glDrawArrays(GL_TRIANGLES, 0, model.getTrianglesCount() * 3);

        // Both arrays are disabled because attribute state stays set for whatever draws next.
        glDisableVertexAttribArray(mAPosition);
        glDisableVertexAttribArray(mATextureCoords);
    }

    @Override
    public void init(Context context, OGEContext oge_context, Parameters parameters) {
        mProgram = GLESUitls.makeProgram(
                context,
                R.raw.water_sprite_shader_vertex, R.raw.water_sprite_shader_fragment,
                new String[] { "a_position", "a_textureCoord" });

        mMVPMatrixHandle = glGetUniformLocation(mProgram, "u_MVP_Matrix");
        // No error check follows these lookups; a name absent from the shader gives -1, and GL
        // ignores uploads to -1.
        mTextureHandle = glGetUniformLocation(mProgram, "texture");
        mLifeTime = glGetUniformLocation(mProgram, "lifeTime");
        mResolution = glGetUniformLocation(mProgram, "iResolution");
    }
}
