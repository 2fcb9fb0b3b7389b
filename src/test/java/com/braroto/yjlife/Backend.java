package com.braroto.yjlife;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.braroto.yjlife.stub.StubServer;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/**
 * Test host helpers: one stub backend per test class loader (started before AppConfig is first
 * read, which takes its address), and a wait that runs the main looper while requests complete.
 */
public final class Backend {

    private static StubServer server;

    /** ARouter's interceptors run on the caller's thread, so a tap has navigated when it returns. */
    private static final ThreadPoolExecutor SAME_THREAD =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            };

    public static synchronized StubServer start() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    /** Stops the backend and starts it again on the same address. */
    public static synchronized void restart(Runnable whileDown) throws IOException {
        int port = java.net.URI.create(server.url()).getPort();
        server.stop();
        whileDown.run();
        server = StubServer.start(port, false);
    }

    /**
     * Each test has a new Application, while ARouter, set up once per class loader, would keep the
     * first one: it is set up again, with empty tables, on this test's Application. The screens of
     * earlier tests stay subscribed to the default EventBus, so it is new too.
     */
    public static void newProcess() {
        Glide.tearDown();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // FileProvider keeps its folders for the process, and each test has folders of its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // the first start loads its interceptors on ARouter's own pool
        for (int i = 0; i < 500 && !ReflectionHelpers.<Boolean>getStaticField(InterceptorServiceImpl.class, "interceptorHasInit"); i++) {
            LockSupport.parkNanos(10_000_000);
        }
        ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                ARouter.class.getClassLoader(), "com.alibaba.android.arouter.core.Warehouse"), "clear");
        ReflectionHelpers.setStaticField(ARouter.class, "hasInit", false);
        ARouter.setExecutor(SAME_THREAD);
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Lets the requests a test left running finish while it still owns the main looper, so that
     * their answers do not reach its screens during the next test's set-up.
     */
    public static void settle() throws InterruptedException {
        idled(() -> server.quietFor(300));
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        if (!idled(condition)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper until the condition holds, for at most about five seconds. */
    private static boolean idled(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
