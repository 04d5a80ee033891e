/*
 * Writes a top-button config file into the app's files directory, then parses it through
 * ArticleParser.readJsonFile and parseTopButtons. It checks both entries keep their order and
 * fields. It also checks that a config file that was never written parses to an empty list rather
 * than failing.
 */
package com.mitano.chinanews.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mitano.chinanews.module.entity.IndexTopBtEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticleParserTest {

    @Test
    public void topButtonsFromTheConfigFileAndNoneWithoutIt() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File config = new File(dir, "index_top_bt_content.json");
        FileOutputStream out = new FileOutputStream(config);
        out.write(("[{\"type\":\"1\",\"columnName\":\"国内\",\"columnCode\":\"gn\",\"parentid\":\"0\"},"
                + "{\"type\":\"3\",\"columnName\":\"十大热帖\",\"interfaceurl\":\"http://h.example/top\"}]")
                .getBytes("UTF-8"));
        out.close();

        // The path joins the files directory and the name with "/", matching where the File above
        // was written.
        List<IndexTopBtEntity> buttons = ArticleParser.parseTopButtons(
                ArticleParser.readJsonFile(dir + "/index_top_bt_content.json"));
        assertEquals(2, buttons.size());
        assertEquals("国内", buttons.get(0).getColumnName());
        assertEquals("gn", buttons.get(0).getColumnCode());
        assertEquals("3", buttons.get(1).getType());
        assertEquals("http://h.example/top", buttons.get(1).getInterfaceurl());

        // This file is never written, so the empty list is the missing-file case.
        assertTrue(ArticleParser.parseTopButtons(
                ArticleParser.readJsonFile(dir + "/zixun_top_bt_content.json")).isEmpty());
    }
}
