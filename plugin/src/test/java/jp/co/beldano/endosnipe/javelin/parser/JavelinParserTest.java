/*
 * Checks that a bad time in a .jvn log makes JavelinParser.parse throw a ParseException whose
 * error offset is the physical line of the bad record.
 */
package jp.co.beldano.endosnipe.javelin.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Arrays;

import jp.co.beldano.endosnipe.arrowvision.data.JavelinLogFileAccessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavelinParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void badTimeGivesItsLineNumber() throws Exception {
        File file = folder.newFile("bad.jvn");
        Files.write(file.toPath(), Arrays.asList(
                "Call  ,2024/01/15 10:00:00.000,\"a\",\"B\",\"2\",\"main\",\"A\",\"1\",\"public\",\"main\"",
                "<ExtraInfo>", "x=1", "</ExtraInfo>",
                "Return,10:00,\"a\",\"B\",\"2\",\"main\",\"A\",\"1\",\"public\",\"main\""), StandardCharsets.UTF_8);
        try {
            JavelinParser.parse(new JavelinLogFileAccessor(file.getPath()));
            fail();
        } catch (ParseException ex) {
            // The Call is on 1, the ExtraInfo block on 2 to 4, and the Return with time 10:00 on
            // 5; counting records only would give 2.
            assertEquals(5, ex.getErrorOffset());
        }
    }
}
