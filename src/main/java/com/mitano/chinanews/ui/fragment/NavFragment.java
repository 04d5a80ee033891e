/*
 * Runs the navigation drawer's content: tab and menu clicks, the signed-in or signed-out profile
 * header, logout, and changing the avatar. refreshProfile reads the saved session from PrefsUtil
 * into the session field. onClick and the upload step then use that field to choose between
 * prompting for login and acting as the signed-in user. Every click is ignored until
 * setNavListener has supplied a listener. An avatar change runs as a chain: storage permission, a
 * two-choice picker, onActivityResult receiving the picked file, a crop into a cache file, and an
 * upload whose returned URL is shown as a circular image and then saved to the user's server
 * profile.
 */
package com.mitano.chinanews.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.mitano.chinanews.AppController;
import com.mitano.chinanews.R;
import com.mitano.chinanews.databinding.NavViewBinding;
import com.mitano.chinanews.util.ImageUploadTask;
import com.mitano.chinanews.util.PrefsUtil;
import com.mitano.chinanews.util.CommonUtils;
import com.mitano.chinanews.data.constant.ApiConstants;
import com.mitano.chinanews.ui.BaseFragment;
import com.mitano.chinanews.ui.activity.function.AboutActivity;
import com.mitano.chinanews.ui.activity.function.MyFavoriteActivity;
import com.mitano.chinanews.ui.activity.function.MyResponseActivity;
import com.mitano.chinanews.ui.activity.function.SettingsActivity;
import com.mitano.chinanews.ui.activity.user.LoginActivity;
import com.mitano.lib_userplatform.request.UserInfoFetcher;
import com.mitano.lib_userplatform.request.SessionRequester;
import com.mitano.lib_userplatform.request.UserInfoUpdater;
import com.mitano.lib_userplatform.bean.BaseResultBean;
import com.mitano.lib_userplatform.bean.UserInfo;
import com.mitano.lib_userplatform.bean.UserInfoResponseCode;
import com.mitano.lib_userplatform.common.PromptUtil;
import com.mitano.lib_userplatform.common.RequestCallback;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

public class NavFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Receives tab selections from onClick; while it is null onClick returns at once, so no view
     * in the drawer reacts, including the menu entries and logout.
     */
    private OnNavSelectedListener navListener;
    /**
     * Stored by setupDrawer; the shown code only reads it there.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavViewBinding binding;
    /**
     * Empty or null means signed out; it is refreshed only by refreshProfile, so login checks in
     * onClick see whatever the last refresh read from prefs.
     */
    private String session;

    /*** 返回点击事件处理结果 */
    public interface OnNavSelectedListener {
        /**
         * onClick passes 0, 1 and 2 for the three tab views and 4 for the my-response entry; no
         * other value is sent from this class.
         */
        public void selectTab(int which);
    }

    public void setNavListener(OnNavSelectedListener navListener) {
        this.navListener = navListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker configuration is applied in onCreate so it is in place before
        // showAvatarPicker can start a pick from the avatar flow.
        EasyImage.cR(getContext())
                .dN("ChinaNews")
                .AZ()
                .bA(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned root itself; the
        // binding is kept so that later profile refreshes and upload callbacks can reach the
        // views.
        binding = NavViewBinding.inflate(inflater, container, false);
        binding.secondTab.setOnClickListener(this);
        binding.firstTab.setOnClickListener(this);
        binding.thirdTab.setOnClickListener(this);
        binding.myResponse.setOnClickListener(this);
        binding.myFavorite.setOnClickListener(this);
        binding.about.setOnClickListener(this);
        binding.avatar.setOnClickListener(this);
        binding.username.setOnClickListener(this);
        binding.settings.setOnClickListener(this);
        binding.logout.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Hooks the toolbar's drawer indicator to the given DrawerLayout.
     */
    public void setupDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating makes the activity rebuild its options menu, so items can differ
                // between open and closed drawer states; onDrawerClosed does the same on closing.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };
        // setDrawerListener replaces any listener set earlier rather than adding one.
        drawerLayout.setDrawerListener(drawerToggle);
        // Posting syncState defers it until the drawer has been laid out and has restored its open
        // or closed state, so the indicator matches the drawer.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (navListener == null) {
            return;
        }

        // Identity comparison against the bound views decides the action; each branch handles one
        // view.
        if (view == binding.firstTab) {
            navListener.selectTab(0);
        } else if (view == binding.secondTab) {
            navListener.selectTab(1);
        } else if (view == binding.thirdTab) {
            navListener.selectTab(2);
        } else if (view == binding.myFavorite) {
            //我的收藏
            startActivity(new Intent(getContext(), MyFavoriteActivity.class));
        } else if (view == binding.myResponse) {
            //我的提问
            navListener.selectTab(4);
            // selectTab(4) above is sent whether or not the user is signed in; only with a session
            // is MyResponseActivity opened, with the session passed as the "session" extra,
            // otherwise a sign-in prompt is shown.
            if (!TextUtils.isEmpty(session)) {
                Intent intent = new Intent(getContext(), MyResponseActivity.class);
                intent.putExtra("session", session);
                startActivity(intent);
            } else {
                //提示登录
                PromptUtil.show(getContext(), R.string.sign_in_require);
            }
        } else if (view == binding.settings) {
            //设置
            startActivity(new Intent(getContext(), SettingsActivity.class));
        } else if (view == binding.about) {
            //关于我们
            startActivity(new Intent(getContext(), AboutActivity.class));
        } else if (view == binding.username) {
            //点击昵称登录
            if (TextUtils.isEmpty(session)) {
                // Tapping the username while signed in does nothing.
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        } else if (view == binding.avatar) {
            //点击修改头像
            if (TextUtils.isEmpty(session)) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                // permissionGranted opens the avatar picker. permissionRefused offers a dialog that
                // leads to this app's system settings page, with a cancel button.
                Nammu.askForPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void permissionGranted() {
                        // Only reached for a signed-in user who has granted storage permission.
                        showAvatarPicker();
                    }

                    @Override
                    public void permissionRefused() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.prompt_no_permission);
                        builder.setMessage(R.string.permissionError);
                        builder.setPositiveButton(R.string.prompt_go_setting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CommonUtils.openAppSettings(getActivity());
                            }
                        });
                        builder.setNegativeButton(R.string.prompt_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();
                    }
                });
            }
        } else if (view == binding.logout) {
            //点击退出
            if (!TextUtils.isEmpty(session)) {
                // PrefsUtil.clear and refreshProfile below do not depend on this request: they run
                // right after it is issued, when it throws, and when there was no session at all,
                // so the drawer always shows the signed-out state afterwards. Both listeners
                // ignore the server's answer.
                SessionRequester requester = new SessionRequester();
                try {
                    requester.logout(getActivity(),
                            ApiConstants.APP_ID, session,
                            new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //清除
            PrefsUtil.clear(getContext());
            //刷新
            refreshProfile();
        }
    }

    /**
     * Offers two choices; the picked file comes back through onActivityResult, which hands it to
     * cropAvatar.
     */
    private void showAvatarPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.modify_avatar_way);
        builder.setItems(new String[]{getString(R.string.take_photo), getString(R.string.from_album)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the take_photo entry and 1 the from_album entry, matching the
                        // array order; both pass 0 as the type, which onImagePicked does not use.
                        if (which == 0) {
                            EasyImage.c(NavFragment.this, 0);
                        } else if (which == 1) {
                            EasyImage.b(NavFragment.this, 0);
                        }
                    }
                });
        builder.show();
    }

    /***
     * 获取登录用户Profile信息
     */
    public void refreshProfile() {
        //判断用户是否登录
        session = PrefsUtil.getString(getContext(), ApiConstants.KEY_SESSION);
        // Signed-out state: default profile icon, the login hint as the name, and logout hidden.
        if (TextUtils.isEmpty(session)) {
            //未登录
            Glide
                    .with(AppController.getInstance())
                    .load(Integer.valueOf(R.mipmap.ic_profile))
                    .into(binding.avatar);
            binding.username.setText(R.string.tip_login);
            binding.logout.setVisibility(View.GONE);
        } else {
            //已登录
            binding.logout.setVisibility(View.VISIBLE);
            // The cached URL and username are used only when both are non-empty; for example, a
            // cached URL with an empty username still goes to the server.
            String portraitURL = PrefsUtil.getString(getContext(), ApiConstants.KEY_HEADICON_URL);
            String username = PrefsUtil.getString(getContext(), ApiConstants.KEY_USERNAME);
            if (!(TextUtils.isEmpty(portraitURL) || TextUtils.isEmpty(username))) {
                //显示缓存内容
                Glide
                        .with(AppController.getInstance())
                        .load(portraitURL)
                        .asBitmap()
                        .centerCrop().into(new BitmapImageViewTarget(binding.avatar) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Replacing the default resource setter turns the center-cropped bitmap
                        // into a circular drawable; the same override is used for every avatar
                        // load in this class.
                        RoundedBitmapDrawable avatarDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                        avatarDrawable.setCircular(true);
                        binding.avatar.setImageDrawable(avatarDrawable);
                    }
                });
                binding.username.setText(username);
            } else {
                //请求服务器刷新
                UserInfoFetcher fetcher = new UserInfoFetcher();
                try {
                    // The session read above is sent to the server; only a successful response
                    // changes the avatar and name.
                    fetcher.fetchUserInfo(getActivity(),
                            ApiConstants.APP_ID, session,
                            new Response.Listener<UserInfoResponseCode>() {
                                @Override
                                public void onResponse(UserInfoResponseCode response) {
                                    showUserInfo(response);
                                }

                                //显示用户信息
                                public void showUserInfo(UserInfoResponseCode userInfo) {
                                    // Uses the head icon URL and username from the response
                                    // directly.
                                    Glide
                                            .with(AppController.getInstance())
                                            .load(userInfo.getUserInfo().getHeadiconURL())
                                            .asBitmap()
                                            .centerCrop()
                                            .into(new BitmapImageViewTarget(binding.avatar) {
                                                @Override
                                                protected void setResource(Bitmap resource) {
                                                    RoundedBitmapDrawable avatarDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                                    avatarDrawable.setCircular(true);
                                                    binding.avatar.setImageDrawable(avatarDrawable);
                                                }
                                            });
                                    binding.username.setText(userInfo.getUserInfo().getUsername());
                                }
                            },
                            new Response.ErrorListener() {
                                // Errors are ignored, so the header keeps its previous avatar and
                                // name while logout stays visible.
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled here, so handleCropResult always receives RESULT_OK.
        if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            handleCropResult(resultCode, data);
        }
        // Every result is also passed to EasyImage; a picked image continues into cropAvatar, and
        // picker errors are ignored.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File file, EasyImage.ImageSource source, int type) {
                // A file Uri is what cropAvatar passes on as the crop source.
                Uri uri = Uri.fromFile(file);
                cropAvatar(uri);
            }
        });
    }

    /**
     * 剪切图片
     */
    private void cropAvatar(Uri uri) {
        // One fixed cache file holds the crop, so each new crop replaces the previous one.
        File desFile = new File(getContext().getCacheDir(), "croppedAvatar");
        // Deleting and recreating gives the crop an empty destination file; a creation failure is
        // only printed and the crop still starts.
        if (desFile.exists()) {
            desFile.delete();
        }
        try {
            desFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starting with this fragment sends the result back to this fragment's onActivityResult
        // with Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(desFile)).bk(1024, 1024).start(getContext(), NavFragment.this);

    }

    /**
     * 处理剪切结果，上传图片到服务器
     */
    private void handleCropResult(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            // The output Uri points at the cache file given in cropAvatar; its path is what the
            // upload task receives.
            final Uri resultUri = Crop.getOutput(result);
            ImageUploadTask uploadTask = new ImageUploadTask(new ImageUploadTask.UploadCallback() {
                @Override
                public void onUploadFinished(boolean result, String headiconURL) {
                    // The boolean outcome is ignored; the avatar and profile change only when a
                    // URL comes back.
                    if (headiconURL != null) {
                        // Clearing first cancels any pending load into the avatar view, so an
                        // older load cannot overwrite the new image.
                        Glide.clear(binding.avatar);
                        Glide
                                .with(AppController.getInstance())
                                .load(headiconURL)
                                .asBitmap()
                                .centerCrop().into(new BitmapImageViewTarget(binding.avatar) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable avatarDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                avatarDrawable.setCircular(true);
                                binding.avatar.setImageDrawable(avatarDrawable);
                            }
                        });
                        //修改服务器信息
                        UserInfo newUserInfo = new UserInfo();
                        // Only the head icon URL is set, so the update request carries just the
                        // new avatar.
                        newUserInfo.setHeadiconURL(headiconURL);
                        //弹出进度条
                        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.prompt_uploading));
                        progressDialog.show();
                        // The dialog is dismissed on success, on failure and when the call throws,
                        // so it cannot stay on screen after any of these.
                        UserInfoUpdater userInfoUpdater = new UserInfoUpdater();
                        try {
                            // Uses the session field from the last refreshProfile; the avatar is
                            // already shown before the server confirms the change.
                            userInfoUpdater.updateUserInfo(getActivity(),
                                    ApiConstants.APP_ID,
                                    session,
                                    newUserInfo,
                                    new RequestCallback() {
                                        @Override
                                        public void onSuccess(BaseResultBean result) {
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onFailure() {
                                            progressDialog.dismiss();
                                            // On failure the new avatar stays displayed, and the
                                            // Snackbar reports the connection error.
                                            Snackbar.make(binding.getRoot(), R.string.error_server_connect, Snackbar.LENGTH_LONG).show();
                                        }
                                    });
                        } catch (Exception e) {
                            // A thrown exception gets no Snackbar; only the dialog is dismissed.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The path is the cache file written by the crop.
            uploadTask.execute(resultUri.getPath());
        } else if (resultCode == Crop.RESULT_ERROR) {
            Snackbar.make(binding.getRoot(), Crop.getError(result).getMessage(), Snackbar.LENGTH_LONG).show();
        }
    }
}
