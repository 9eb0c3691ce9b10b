/*
 * Runs the log store on Robolectric's application. It checks that getInstance creates the database
 * file, and that logs are saved, listed in insert order, fetched one at a time and deleted by id.
 */
package cn.elvator.sdk.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.elvator.host.Host;
import cn.elvator.sdk.entity.response.LogInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDBTest {

    @After
    public void forgetSdk() {
        Host.resetSdk();
    }

    @Test
    public void savesListsSelectsAndDeletesLogs() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDB db = SQLiteDB.getInstance(app);
        assertTrue(app.getDatabasePath(SQLiteDB.DB_NAME).exists());
        // On an empty table, selectLogs still returns an object whose url is null, rather than
        // returning null.
        assertNull(db.selectLogs(1).getUrl());

        db.saveLog(1000L, "/api/ad", "first");
        db.saveLog(2000L, "/api/ad", "second");
        List<LogInfo> logs = db.getLog();
        assertEquals(2, logs.size());
        assertEquals(2000L, logs.get(1).getCreate_at());
        assertEquals("/api/ad", logs.get(1).getUrl());
        assertEquals("second", logs.get(1).getLogContent());

        // Asked for 5 when only 2 rows exist, selectLogs gives the first row in getLog's order,
        // the one saved first.
        LogInfo first = db.selectLogs(5);
        assertEquals(logs.get(0).getLogId(), first.getLogId());
        assertEquals("first", first.getLogContent());
        assertEquals(1000L, first.getCreate_at());

        // deleteById gives -1 for id 0, 1 when a row is removed, and 0 once that row is already
        // gone.
        assertEquals(-1, db.deleteById(0));
        assertEquals(1, db.deleteById(first.getLogId()));
        assertEquals(0, db.deleteById(first.getLogId()));
        assertEquals("second", db.getLog().get(0).getLogContent());
        assertEquals(1, db.getLog().size());
    }
}
