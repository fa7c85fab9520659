package com.galnodex.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.galnodex.android.base.GalnoDexApplication;

import server.StubServer;

/**
 * Base of the tests: the app runs in Robolectric against the stand-in server, which serves
 * stubs/server/data (or a copy of it with some replies replaced) on the base_url port.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    protected static final File DEFAULT_DATA = new File("stubs/server/data");

    protected StubServer mServer;

    private ServerSocket mRawServer;

    @Before
    public void startServer() {
        serve(DEFAULT_DATA);
        // Each test has a data folder of its own: FileProvider must not keep the last test's.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stopServer() throws IOException {
        mServer.stop();
        if (mRawServer != null) {
            mRawServer.close();
        }
    }

    /**
     * In place of the stand-in server, answers each connection with the raw reply once the
     * request has been read, then closes it; counts the connections.
     */
    protected AtomicInteger serveRaw(String reply) {
        mServer.stop();
        AtomicInteger connections = new AtomicInteger();
        try {
            mRawServer = new ServerSocket();
            mRawServer.setReuseAddress(true);
            mRawServer.bind(new InetSocketAddress(port()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ServerSocket server = mRawServer;
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    connections.incrementAndGet();
                    InputStream in = socket.getInputStream();
                    ByteArrayOutputStream head = new ByteArrayOutputStream();
                    for (int b; !head.toString("ISO-8859-1").endsWith("\r\n\r\n") && (b = in.read()) >= 0; ) {
                        head.write(b);
                    }
                    Matcher length = Pattern.compile("(?i)content-length: *(\\d+)")
                            .matcher(head.toString("ISO-8859-1"));
                    for (int i = length.find() ? Integer.parseInt(length.group(1)) : 0; i > 0; i--) {
                        in.read();
                    }
                    socket.getOutputStream().write(reply.getBytes(StandardCharsets.ISO_8859_1));
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        return connections;
    }

    /**
     * Serves dataDir from now on.
     */
    protected void serve(File dataDir) {
        if (mServer != null) {
            mServer.stop();
        }
        try {
            mServer = StubServer.start(dataDir, port());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The port of base_url, where the app sends its requests. */
    private static int port() {
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
    }

    /**
     * Serves the default data with the reply of path replaced by json.
     */
    protected void serveWith(String path, String json) {
        try {
            Path dir = Files.createTempDirectory("data");
            Path from = DEFAULT_DATA.toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path to = dir.resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(file, to);
                    }
                }
            }
            Path reply = dir.resolve(path.substring(1));
            Files.createDirectories(reply.getParent());
            Files.write(reply, json.getBytes(StandardCharsets.UTF_8));
            serve(dir.toFile());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Leaves the screen before the replies to its requests are handled, then lets them arrive.
     */
    protected static void leaveBeforeReplies(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /**
     * The default reply kept for path under the data folder, such as "index.json".
     */
    protected static String data(String path) {
        try {
            return new String(Files.readAllBytes(new File(DEFAULT_DATA, path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A logged-in session whose real-name status is authStatus ("2" is verified).
     */
    protected static void logIn(String authStatus) {
        GalnoDexApplication.getConfigManager().setToken("token");
        GalnoDexApplication.getConfigManager().setLogined(true);
        GalnoDexApplication.getConfigManager().setAuthStatus(authStatus);
    }

    /**
     * How many requests for path the server has logged.
     */
    protected int count(String path) {
        return (int) mServer.getRequests().stream().filter(r -> r.split(" ")[1].equals(path)).count();
    }

    /**
     * The last request logged for path ("METHOD /path params"), or null.
     */
    protected String lastRequest(String path) {
        List<String> requests = mServer.getRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).split(" ")[1].equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }
}
