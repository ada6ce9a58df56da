package cn.jalletec.paas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalletec.yueda.utils.MD5Utils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMD5Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void md5OfAKnownFile() throws Exception {
        File f = tmp.newFile("abc.txt");
        Files.write(f.toPath(), "abc".getBytes("US-ASCII"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.getFileMD5(f));
    }

    @Test
    public void unreadableFileIsReportedToTheListener() {
        JSONObject[] reply = new JSONObject[1];
        assertNull(cn.jalletec.paas.verification.MD5Test.getFileMD5(new File(tmp.getRoot(), "none"), r -> reply[0] = r));
        assertEquals(400, reply[0].optInt("code"));
    }
}
