/*
 * Checks favourites across sign-in. A guest's add and remove both succeed. After signing in, that
 * id is no longer there to remove. A signed-in add and remove succeed once, and a second remove
 * reports false.
 */
package com.mitano.chinanews.module.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitano.chinanews.util.RequestHelper;
import com.mitano.chinanews.view.user.LoginTask;
import com.mitano.chinanews.view.user.UserTasksTest;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {
    @Test
    public void aGuestsFavouriteIsLocalOnlyASignedInUsersIsAddedServerSideAndRemovedAgain() throws Exception {
        NewsServer.shared();
        // Sign-in is shared static state, so the test first clears any user left by earlier tests.
        RequestHelper.setCurrentUser(null);
        assertTrue(FavoriteDao.addFavorite("gj2"));
        assertTrue(FavoriteDao.removeFavorite("gj2"));
        // Signs in through the real login task against the shared news server and expects its
        // success text.
        assertEquals("ok: 登录成功", UserTasksTest.run(new LoginTask(), "newsfan", "123456"));
        assertFalse(FavoriteDao.removeFavorite("gj2"));
        assertTrue(FavoriteDao.addFavorite("gj2"));
        assertTrue(FavoriteDao.removeFavorite("gj2"));
        assertFalse(FavoriteDao.removeFavorite("gj2"));
    }
}
