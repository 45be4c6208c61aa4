/*
 * Sets up libGDX's globals for tests without a display: one headless application for the whole
 * process, then on each start a fresh GL and audio built as dynamic proxies, a screen of fixed
 * size and an input that hands back its processor. GL, audio, sound and music share one proxy
 * handler that answers with zero-like values, hands out increasing GL names and records calls made
 * on sound and music objects. field reads private state for the tests.
 */
package com.obmevo.FlopeyMan;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game without a screen: libGDX's headless backend, a GL that accepts every call, a screen
 * of the given size, an input that keeps its processor and audio that records each call as
 * "file:method".
 */
public final class Headless {

    /**
     * Shared by all tests and cleared on each start, so it holds only the calls made since the
     * latest one.
     */
    public static final List<String> audioCalls = Collections.synchronizedList(new ArrayList<>());
    /**
     * Starts at 1, so no created GL object gets the name 0.
     */
    private static final AtomicInteger glNames = new AtomicInteger(1);
    private static HeadlessApplication app;

    private Headless() {
    }

    public static void start(final int width, final int height) {
        // Only the first call builds the application; later calls reuse it and replace only the
        // globals.
        if (app == null) {
            app = new HeadlessApplication(new ApplicationAdapter() {
            });
        }
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, null);
        Gdx.audio = proxy(Audio.class, null);
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        audioCalls.clear();
    }

    private static <T> T proxy(Class<T> type, String file) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            String name = method.getName();
            // GL and Audio proxies carry a null file and are not recorded; sound and music proxies
            // carry their file's name, giving entries like "dead.mp3:play".
            if (file != null) {
                audioCalls.add(file + ":" + name);
            }
            if (name.equals("newSound")) {
                return proxy(Sound.class, ((FileHandle) args[0]).name());
            } else if (name.equals("newMusic")) {
                return proxy(Music.class, ((FileHandle) args[0]).name());
            } else if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                // Compile and link succeed; the shaders report no attributes or uniforms.
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            } else if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                // glCreate and glGen calls get the next name: 1, 2, 3 and so on.
                return glNames.getAndIncrement();
            }
            Class<?> r = method.getReturnType();
            // int, long, float and boolean results get zero or false, strings get an empty string
            // and other types get null.
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == boolean.class) return false;
            return r == String.class ? "" : null;
        }));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up from the runtime class, so a field declared in a superclass is found, and a
        // same-named field in a subclass wins.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked, so a wrong target type fails with ClassCastException
                // where the caller assigns the result.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }
}
