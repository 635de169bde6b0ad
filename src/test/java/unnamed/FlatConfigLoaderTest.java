/*
 * Runs FlatConfigLoader against a local FlatConfigServer and checks both the parsed ConfigList and
 * the request frame the server recorded. The server's URL is stored in ConfigValues before any
 * load. It replies with two items, one with every field set and one with only a title, using
 * deflate, gzip or no encoding. Stopping the server shows that a failed request yields null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.zip.CRC32;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlatConfigLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FlatConfigServer server = new FlatConfigServer();

    @Before
    public void setUp() throws Exception {
        // start() returns the server's URL, which must be in ConfigValues before load is called.
        ConfigValues.put("sw.request.url", server.start());
        FlatConfigServer.Item item = new FlatConfigServer.Item();
        // A newline in the title and a negative priority check that text and signed values survive
        // the round trip.
        item.title = "Daily\nnews";
        item.type = 2;
        item.style = 3;
        item.duration = 3600;
        item.priority = -1;
        item.tags = new String[]{"a", "b"};
        item.links = new String[]{"http://127.0.0.1/x"};
        // subItems set to 1 gives the first item a sub item; the second item, left at its
        // defaults, has none.
        item.subItems = 1;
        server.items.add(item);
        FlatConfigServer.Item plain = new FlatConfigServer.Item();
        plain.title = "second";
        server.items.add(plain);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ConfigList load() {
        // Casts the loader's result; a null result passes through the cast, which the failure case
        // relies on.
        return (ConfigList) new FlatConfigLoader(app).load(new ConfigRequest(app));
    }

    @Test
    public void deflatedReplyIsParsedIntoItems() {
        server.encoding = "deflate";
        ConfigList list = load();
        assertNotNull(list);
        assertEquals(2, list.getLength());
        ConfigItem item = list.getItem(0);
        assertEquals("Daily\nnews", item.getTitle());
        assertEquals(2, item.getType());
        assertEquals(3, item.getStyle());
        assertEquals(3600, item.getDuration());
        assertEquals(-1, item.getPriority());
        assertEquals(2, item.getTagCount());
        assertEquals(1, item.getLinkCount());
        assertEquals(1, item.getSubItemCount());
        assertNotNull(item.getSubItem());
        assertEquals("second", list.getItem(1).getTitle());
        assertNull(list.getItem(1).getSubItem());

        // The request went out framed with its version, type and extra header.
        FlatConfigServer.Request request = server.requests.get(0);
        assertEquals(5, request.version);
        assertEquals(91, request.type);
        // The frame carries the CRC32 of the package name's bytes. It is compared as an int
        // because getValue returns the unsigned 32-bit value in a long.
        CRC32 crc = new CRC32();
        crc.update(app.getPackageName().getBytes());
        assertEquals((int) crc.getValue(), request.packageCrc);
        assertEquals(AppInfoUtil.getVersionCode(app), request.versionCode);
    }

    @Test
    public void gzippedAndPlainRepliesAreParsedAndAFailedRequestGivesNull() {
        server.encoding = "gzip";
        assertEquals("Daily\nnews", load().getItem(0).getTitle());
        server.encoding = null;
        assertEquals(2, load().getLength());
        // With the server stopped, load returns null instead of throwing.
        server.stop();
        assertNull(load());
    }
}
