/*
 * Lifecycle: the constructor builds only Java-side buffers, init() compiles on the GL thread,
 * onOutputSizeChanged gives the size, and onDrawFrame renders. destroy() releases GL objects, and
 * init() can then build again. The framebuffer is made lazily at the first draw that has a size,
 * and it is dropped whenever the size changes. Subclasses extend through onInit, onInitialized,
 * onDrawArraysPre/After and onDestroy, and through the protected setters that queue uniform
 * uploads.
 */
package com.alberio.wsrtc.filter2;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import com.alberio.wsrtc.utils.ALog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * Base of the GL filters: one shader program that draws an input texture into the filter's own
 * framebuffer, whose texture onDrawFrame returns, so filters chain texture to texture. Every call
 * must come from the GL thread. The shaders use the attributes position and inputTextureCoordinate,
 * the varying textureCoordinate and the sampler inputImageTexture. Uniform setters are queued and
 * applied at the next draw, while the program is in use.
 */
public class GlFilter {
    private static final String TAG = "GlFilter";

    public static final String NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    /**
     * Queued uniform uploads, guarded by the list's own monitor and drained in FIFO order inside
     * draw().
     */
    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<>();
    private final String mVertexShader;
    private final String mFragmentShader;
    /**
     * The target the input texture is bound to in draw(); subclasses can change it, as
     * CameraInputFilter does.
     */
    protected int mTextureTarget = GLES20.GL_TEXTURE_2D;
    /**
     * 0 means no usable program: not built yet, failed to build, or destroyed.
     */
    private int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    protected int mOutputWidth;
    protected int mOutputHeight;
    protected int mDisplayWidth;
    protected int mDisplayHeight;
    protected FloatBuffer mGLCubeBuffer;
    protected FloatBuffer mGLTextureBuffer;
    /**
     * One framebuffer and its colour texture; both are null until the first sized draw and null
     * again after destroyFrameBuffers.
     */
    protected int[] mFrameBuffers;
    protected int[] mFrameBufferTextures;
    private boolean mIsInitialized;

    public GlFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
        mGLCubeBuffer = createBuffer(CubeTextures.CUBE_VERTICES);
        // NORMAL with a vertical flip gives 0,0 1,0 0,1 1,1, so a texture drawn into a framebuffer
        // comes out the same way up.
        mGLTextureBuffer = createBuffer(CubeTextures.getTextureCoords(Rotation.NORMAL, false, true));
    }

    protected static FloatBuffer createBuffer(float[] data) {
        // A direct buffer in native byte order, 4 bytes per float, because glVertexAttribPointer
        // reads the client memory directly. Position is reset to 0 so reads start at the first
        // float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    /**
     * Builds the program once; a second call before destroy() does nothing.
     */
    public void init() {
        if (mIsInitialized) {
            return;
        }
        onInit();
        // This runs whatever onInit produced, so it is called even when the program failed to
        // build.
        onInitialized();
    }

    protected void onInit() {
        mGLProgId = loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
        // A failed build leaves the flag false, so a later init() tries again instead of returning
        // early.
        mIsInitialized = mGLProgId != 0;
    }

    protected void onInitialized() {
    }

    public void destroy() {
        // Cleared first, so any draw after this passes the input texture straight through.
        mIsInitialized = false;
        if (mGLProgId != 0) {
            GLES20.glDeleteProgram(mGLProgId);
            mGLProgId = 0;
        }
        destroyFrameBuffers();
        // Uploads still queued for the old program are dropped, so none of them runs against a
        // program built by a later init().
        synchronized (mRunOnDraw) {
            mRunOnDraw.clear();
        }
        // Runs after the base GL objects are gone.
        onDestroy();
    }

    protected void onDestroy() {
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    protected void setInitialized(boolean initialized) {
        mIsInitialized = initialized;
    }

    public int getProgram() {
        return mGLProgId;
    }

    /**
     * The size of the frames drawn; the output framebuffer is (re)made for it.
     */
    public void onOutputSizeChanged(int width, int height) {
        // A framebuffer is deleted only when one exists and the size really changes. Going from
        // 1280x720 to 640x360 deletes it, and the next draw recreates it, while repeating 1280x720
        // keeps it.
        if (mFrameBuffers != null && (mOutputWidth != width || mOutputHeight != height)) {
            destroyFrameBuffers();
        }
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        // Only stored; nothing in this base class reads it.
        mDisplayWidth = width;
        mDisplayHeight = height;
    }

    /**
     * Sets the texture coordinates used by onDrawFrame(int).
     */
    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        // Overwrites the 8 floats in place and rewinds. The change only reaches onDrawFrame(int),
        // not callers who pass their own texture buffer.
        mGLTextureBuffer.put(CubeTextures.getRotation(rotation, flipHorizontal, flipVertical)).position(0);
    }

    /**
     * Strength 0..10; filters without a strength ignore it.
     */
    public void setLevel(int level) {
    }

    /**
     * An overlay picture; filters without one ignore it.
     */
    public void setBitmap(Bitmap bitmap) {
    }

    public int onDrawFrame(int textureId) {
        return onDrawFrame(textureId, mGLCubeBuffer, mGLTextureBuffer);
    }

    /**
     * Returns the texture holding the result, or the input texture when the filter is not
     * initialised or has no output size yet.
     */
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // Pass-through keeps a chain working while a stage is not ready: for example, before
        // onOutputSizeChanged the input id is returned unchanged.
        if (!mIsInitialized || mOutputWidth <= 0 || mOutputHeight <= 0) {
            return textureId;
        }
        if (mFrameBuffers == null) {
            createFrameBuffers(mOutputWidth, mOutputHeight);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        // The viewport matches the framebuffer texture, so the quad fills it exactly.
        GLES20.glViewport(0, 0, mOutputWidth, mOutputHeight);
        draw(textureId, cubeBuffer, textureBuffer);
        // Rebinding the default framebuffer keeps later drawing, such as to the screen, out of
        // this texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBufferTextures[0];
    }

    /**
     * Draws the quad into whatever framebuffer is bound.
     */
    protected void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program must be in use before the queued tasks run, because glUniform* writes to the
        // current program.
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        // GL reads from the buffer's current position, so both buffers are rewound before being
        // handed over.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        // An id of 0 or less skips the binding, and the sampler then uses whatever texture unit 0
        // holds.
        if (textureId > 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(mTextureTarget, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        // Hooks for subclasses to bind extra textures or set state right before and after the draw
        // call.
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        onDrawArraysAfter();
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        // Unbinds the input target so the next stage starts with no texture bound on it.
        GLES20.glBindTexture(mTextureTarget, 0);
    }

    protected void onDrawArraysPre() {
    }

    protected void onDrawArraysAfter() {
    }

    private void createFrameBuffers(int width, int height) {
        mFrameBuffers = new int[1];
        mFrameBufferTextures = new int[1];
        GLES20.glGenFramebuffers(1, mFrameBuffers, 0);
        // The texture gets storage at the output size before it is attached as colour attachment
        // 0.
        mFrameBufferTextures[0] = createTexture(width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mFrameBufferTextures[0], 0);
        // Unbinds so creation leaves the default framebuffer current; onDrawFrame binds this
        // framebuffer itself.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void destroyFrameBuffers() {
        // Each array is nulled after deletion, so a second call does nothing.
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(mFrameBufferTextures.length, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }
        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }

    /**
     * A linear, clamped RGBA texture; with width/height 0 it gets no storage (filled later).
     */
    protected static int createTexture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping keeps samples near the edges from wrapping to the opposite side.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (width > 0 && height > 0) {
            // With null data, GL allocates storage without filling it; the framebuffer draw fills
            // it later.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    /**
     * Returns 0 (and logs) when a shader does not compile or the program does not link.
     */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // The shaders can be flagged for deletion once the program is linked, because attached
        // shaders stay alive until the program itself is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            ALog.e(TAG, "link program failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            ALog.e(TAG, "compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * The lock is held while the tasks run, and they run in the order queued, so for the same
     * location the last value set wins.
     */
    protected void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    /**
     * Each setter only queues; the upload happens at the next draw, and nothing is uploaded while
     * the filter draws no frames.
     */
    protected void setInteger(final int location, final int intValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform2fv(location, 1, arrayValue, 0);
            }
        });
    }

    protected void setFloatVec3(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform3fv(location, 1, arrayValue, 0);
            }
        });
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniform4fv(location, 1, arrayValue, 0);
            }
        });
    }

    protected void setFloatArray(final int location, final float[] arrayValue) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The count is the array length, so arrayValue must match the uniform's array
                // size.
                GLES20.glUniform1fv(location, arrayValue.length, arrayValue, 0);
            }
        });
    }

    protected void setPoint(final int location, final PointF point) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // x and y are read when the task runs, not when it is queued.
                GLES20.glUniform2f(location, point.x, point.y);
            }
        });
    }

    protected void setUniformMatrix3f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void setUniformMatrix4f(final int location, final float[] matrix) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // transpose false: the array must already be column-major, as GL expects.
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }
}
