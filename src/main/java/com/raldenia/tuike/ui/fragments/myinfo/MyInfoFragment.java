/*
 * Shows the logged-in user's profile and lets them change the avatar, name, ID card, city, bank
 * card and password, or log out. initView fills the text views from the stored login info, and a
 * user-change receiver, registered in onCreate and removed in onDestroy, reruns it. Changing the
 * avatar is a chain of activity results: pick from the album (request 2) or take a photo (request
 * 1), then crop (request 0) into a file whose path is kept in portraitPath and portraitFile, then
 * upload it with UploadTask. On success the task saves the returned avatar path into the login
 * info and sends the user-change broadcast, which refreshes this screen.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.helper.ImageHelper;
import com.raldenia.common.utils.L;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.utils.SysUtils;
import com.raldenia.common.widget.ProgressHUD;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.UploadAvaApi;
import com.raldenia.tuike.bean.UploadResultBean;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.HttpUrlConUtil;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.ui.LoginActivity;
import com.raldenia.tuike.ui.MainActivity;
import com.raldenia.tuike.ui.RegAreaActivity;
import com.raldenia.tuike.utils.FileUtils;
import com.raldenia.tuike.utils.ImageUtils;
import com.raldenia.tuike.view.CircleImageView;
import com.squareup.picasso.Callback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 个人信息
 * </p>
 *
 */
public class MyInfoFragment extends RaldeniaFragment {
    /**
     * Evaluated once when the class loads; both temp-file methods put their images under this
     * folder and create it on first use.
     */
    private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/TuiKe/Portrait/";
    /**
     * Crop output width and height in pixels, used for both sides together with a 1:1 aspect.
     */
    private static final int CROP = 200;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Replaced from the stored login info by initView and by a successful upload; it is never null
     * after initView, since empty info gets a new UserBean.
     */
    private UserBean userBean;
    @InjectView(R.id.activity_info_head)
    CircleImageView mActivityInfoHead;
    @InjectView(R.id.myinfo_name_text)
    TextView mMyinfoNameText;
    @InjectView(R.id.myinfo_phone_text)
    TextView mMyinfoPhoneText;
    @InjectView(R.id.myinfo_card_text)
    TextView mMyinfoCardText;
    @InjectView(R.id.myinfo_bankcard_text)
    TextView mMyinfoBankcardText;
    @InjectView(R.id.myinfo_city_text)
    TextView mMyinfoCityText;
    /**
     * Progress dialog shown while an upload runs and dismissed in onPostExecute.
     */
    private ProgressHUD loading;
    /**
     * Set by getUploadTempFile or getCameraTempFile; UploadTask sends portraitFile, so an upload
     * only proceeds after one of them has run and the file exists.
     */
    private String portraitPath;
    /**
     * Camera output location, recorded by getCameraTempFile so the request-1 result can crop the
     * photo; the camera's result intent itself is not read.
     */
    private Uri origUri;
    private Uri cropUri;
    private File portraitFile;
    /**
     * Rebuilds every displayed field whenever a user-change broadcast arrives while the view is
     * there, including the one this fragment sends after a successful avatar upload.
     */
    private BroadcastReceiver mUserChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A fragment restored under another screen has no view yet; it reads the info when
            // its view is made.
            if (getView() != null) {
                initView();
            }
        }
    };

    public static MyInfoFragment newInstance() {
        return new MyInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; both calls must use this same receiver object.
        BroadcastController.registerUserChangeReceiver(getActivity(), mUserChangeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastController.unregisterReceiver(getActivity(), mUserChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myselfinfo_fragment, container, false);
        // Binds the annotated fields and click handlers; the toolbar lines below need the mToolbar
        // that this call sets.
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.myinfo_title);
        ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
        setUpButton(mToolbar);
        // 设置Toolbar菜单栏左侧按钮
        mToolbar.setNavigationIcon(R.drawable.home_up_indicator);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after inject, so every text view exists when initView writes to it.
        initView();
    }

    private void initView() {
        // Rereads the login info on every call, so it picks up changes saved elsewhere, including
        // the avatar saved by UploadTask.
        userBean = AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();
        if (StringUtils.isEmpty(userBean))
            userBean = new UserBean();
        mMyinfoNameText.setText(StringUtils.format(userBean.getUserName()));
        mMyinfoPhoneText.setText(StringUtils.format(userBean.getPhone()));
        mMyinfoCardText.setText(StringUtils.format(userBean.getuCard(), "未填"));
        mMyinfoCityText.setText(StringUtils.format(userBean.getCity(), "-")
                + StringUtils.format(userBean.getArea(), "-"));
        // An empty bank card number shows a red hint built by putting the bank_no string into the
        // mine_red_title HTML template; otherwise the number itself is shown.
        if (StringUtils.isEmpty(userBean.getBank().bCard))
            mMyinfoBankcardText.setText(Html.fromHtml(String.format(getString(R.string.mine_red_title),
                    getString(R.string.bank_no))));
        else
            mMyinfoBankcardText.setText(StringUtils.format(userBean.getBank().bCard));
        if (!StringUtils.isEmpty(userBean.getAvatar()))
            ImageHelper.load(getActivity(), userBean.getAvatar(), mActivityInfoHead, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    mActivityInfoHead.setImageResource(R.drawable.mine_head);
                }
            });
        else
            mActivityInfoHead.setImageResource(R.drawable.mine_head);
    }

    private void checkLogin() {
        if (!AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin())
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.my_avatar)
    public void avClick() {
        CharSequence[] items = {getString(R.string.img_from_album), getString(R.string.img_from_camera)};
        imageChooseItem(items);
    }

    @OnClick(R.id.my_name)
    public void nameClick() {
        // Name, card, bank card and password edits open only for a logged-in user; otherwise the
        // login screen is shown. The city picker has no such check.
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin())
            startFragment(ChangeNameFragment.newInstance());
        else
            UIHelper.showLogin(getActivity());
    }

    @OnClick(R.id.my_card)
    public void cardClick() {
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin())
            startFragment(ChangeCardFragment.newInstance());
        else
            UIHelper.showLogin(getActivity());
    }

    @OnClick(R.id.my_city)
    public void cityClick() {
        RegAreaActivity.startActivity(getActivity(), true);
    }

    @OnClick(R.id.my_bankcard)
    public void bankcardClick() {
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin())
            startFragment(ChangeBankIndexFragment.newInstance());
        else
            UIHelper.showLogin(getActivity());
    }

    @OnClick(R.id.my_pwd)
    public void pwdClick() {
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin())
            startFragment(ChangePwdFragment.newInstance());
        else
            UIHelper.showLogin(getActivity());
    }

    @OnClick(R.id.reg_submit)
    public void submit() {
        // Returns without any dialog when SysUtils.isAutoTester reports true for this activity.
        if (SysUtils.isAutoTester(getActivity())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.app_name);
        builder.setMessage(R.string.app_menu_surelogout);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Logout runs before the broadcasts, so receivers that read the login info, this
                // fragment's own among them, see it as it is after Logout. The push count is set
                // to zero before its broadcast for the same reason.
                UIHelper.Logout(getActivity());
                AppConfig.getAppConfig(getActivity().getApplicationContext()).setPushCount("0");
                BroadcastController.sendPushCountBroadcast(getActivity());
                BroadcastController.sendUserChangeBroadcast(getActivity());
                // The main screen, when one exists, goes back to its first tab.
                if (MainActivity.instance != null) {
                    MainActivity.instance.changeCurrentItem();
                }
                HttpClient.newInstance(getActivity()).clearCache();
                // finish comes last because every call above still needs the activity.
                getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 保存裁剪的图片
     */
    private Uri getUploadTempFile(Uri uri) {
        // This local copy shadows the field. It stays null when external storage is not mounted,
        // so the crop intent then gets a null output.
        Uri cropUri = null;
            /*
             * 裁剪后的图片保存为指定文件的Uri
			 */
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String cropFileName = "tuike_crop_" + timeStamp + ".";
            // The path is first read as a non-standard Uri; an empty result falls back to the
            // standard lookup.
            String thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);
            //如果是标准Uri
            if (StringUtils.isEmpty(thePath)) {
                thePath = ImageUtils.getAbsoluteImagePath(getActivity(), uri);
            }
            // The crop file reuses the source image's extension. For example, a .png source gives
            // tuike_crop_ plus a 14-digit timestamp plus .png, and jpg is used when no extension
            // is found.
            String ext = FileUtils.getFileFormat(thePath);
            ext = StringUtils.isEmpty(ext) ? "jpg" : ext;
            cropFileName +=  ext;
            // Overwrites the path and file that the upload task will read, so the last crop
            // started decides what gets uploaded.
            portraitPath = FILE_SAVEPATH + cropFileName;
            portraitFile = new File(portraitPath);
            cropUri = Uri.fromFile(portraitFile);
            this.cropUri = cropUri;
        } else {
            UIHelper.ToastMessage(getActivity(), R.string.upload_av_nosave);
        }
        return cropUri;
    }

    /**
     * 保存拍照的图片
     */
    private Uri getCameraTempFile() {
        Uri cropUri = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File savedir = new File(FILE_SAVEPATH);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            String cropFileName = "tuike_camera_" + timeStamp + ".jpg";
            portraitPath = FILE_SAVEPATH + cropFileName;
            portraitFile = new File(portraitPath);
            cropUri = Uri.fromFile(portraitFile);
            this.cropUri = cropUri;
            // The same file serves as the camera output and as the crop input for request code 1.
            this.origUri = cropUri;
        } else {
            UIHelper.ToastMessage(getActivity(), R.string.upload_av_nosave);
        }
        return cropUri;
    }

    public void imageChooseItem(CharSequence[] items) {
        AlertDialog imageDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.upload_av_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The indexes follow the order of the items built in avClick: 0 is the
                        // album, 1 the camera.
                        if (item == 0) {
                            startImagePick();
                        } else if (item == 1) {
                            startActionCamera();
                        }
                    }
                })

                .create();

        imageDialog.show();
    }

    /**
     * 选择图片裁剪
     */
    private void startImagePick() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("image/*");

        // Request code 2 routes the picked image to cropping in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.upload_av_change_image)), 2);
    }

    /**
     * 拍照获取图片
     */
    private void startActionCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        // Request code 1. The photo is written to the file from getCameraTempFile, which is null
        // when storage is not mounted.
        startActivityForResult(intent, 1);
    }

    /**
     * 裁剪头像
     */
    private void startActionCrop(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("output", getUploadTempFile(data));
        intent.putExtra("crop", "true");

		/*
		 * aspectX aspectY 是宽高的比例
		 */
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", CROP);
        intent.putExtra("outputY", CROP);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // Request code 0 marks a finished crop, which starts the upload.
        startActivityForResult(intent, 0);
    }

    private void uploadNewPhoto() {
        UploadAvaApi api = new UploadAvaApi();
        uploadFile(api);
    }

    private void uploadFile(AbstractApi api) {
        final UploadTask uploadTask = new UploadTask();
        // Cancelling the progress dialog cancels the task if it is still running. AsyncTask then
        // calls onCancelled instead of onPostExecute, so the result handling is skipped.
        loading = ProgressHUD.show(getActivity(), getString(R.string.upload_av_doing), true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadTask != null && uploadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    uploadTask.cancel(true);
                }
            }
        });
        // Runs on a background thread; the api object supplies the URL and the form parameters.
        uploadTask.execute(api);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled pick, photo or crop, ends the chain with nothing
        // uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case 2:
                    startActionCrop(data.getData());
                    break;
                case 0:
                    uploadNewPhoto();
                    break;
                case 1:
                    startActionCrop(origUri);// 拍照后裁剪
                    break;
            }
        }

    }

	/**
	 * Sends portraitFile as a multipart upload off the main thread and turns the reply into a
	 * Message: what 1 with the parsed UploadResultBean, or what -1 with an error text.
	 */
	class UploadTask extends AsyncTask<AbstractApi, Integer, Message> {
        // Taken while the screen is there: the result may come after it has gone.
        private final Context context = getActivity().getApplicationContext();

        @Override
		protected void onPreExecute(){
                super.onPreExecute();

		}

		@Override
		protected Message doInBackground(AbstractApi... api) {
            Message msg = null;
            // A missing path or file still yields a what -1 message rather than null.
            if (!StringUtils.isEmpty(portraitPath) && portraitFile.exists()) {
                msg = new Message();
                try {
                    // Only the first api argument is used.
                    Map<String, Object> params = api[0].getParams();
                    api[0].handleParams(context, params);
                    HttpUrlConUtil multipart = new HttpUrlConUtil(api[0].getUrl(),
                            "UTF-8");
                    multipart.addHeaderField("User-Agent", "CodeJava");
                    multipart.addHeaderField("Test-Header", "Header-Value");
                    // Every parameter is sent as a text form field, converted with String.valueOf,
                    // and the image goes in the part named avatar.
                    for (String name : params.keySet())
                        multipart.addFormField(name, String.valueOf(params.get(name)));
                    multipart.addFilePart("avatar", portraitFile);
                    List<String> response = multipart.finish();
                    String responseStr = "";
                    // Response lines are joined with no separator before JSON parsing.
                    for (String line : response) {
                        responseStr += line;
                    }
                    L.d("BeanRequest","Response="+responseStr);
                    UploadResultBean result = JSON.parseObject(responseStr, UploadResultBean.class);
                    msg.what=1;
                    msg.obj = result;
                } catch (IOException | JSONException e) {
                    msg.what = -1;
                    msg.obj = context.getString(R.string.upload_av_error);
                }
            } else {
                msg = new Message();
                msg.what = -1;
                msg.obj = context.getString(R.string.upload_av_error);
            }
			return msg;
		}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				super.onProgressUpdate(progress);

			}

			@Override
			protected void onPostExecute(Message msg) {
				// Runs on the main thread, so it may touch the dialog and start activities.
				if (loading != null)
					loading.dismiss();
				if (msg == null) {
                    UIHelper.ToastMessage(context, R.string.upload_av_error);
                } else {
                    if (msg.what==1&&msg.obj != null) {
                        UploadResultBean result = (UploadResultBean) msg.obj;
                        UIHelper.ToastMessage(context, result.getMessage());
                        // A logout result clears the session, finishes the host activity if the
                        // fragment is still attached, and opens the login screen. NEW_TASK is
                        // needed because the start comes from the application context.
                        if (result.isLogout()) {
                            // 注销登录
                            UIHelper.Logout(context);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            if (result.OK()) {
                                // Reloads the stored info rather than reusing the field, so only
                                // the avatar changes. The broadcast then makes the receiver rerun
                                // initView, which shows the new avatar.
                                userBean = AppConfig.getAppConfig(context).getLoginInfo();
                                if (StringUtils.isEmpty(userBean)) {
                                    userBean = new UserBean();
                                }
                                userBean.setAvatar(result.getAvatarPath());
                                AppConfig.getAppConfig(context).saveLoginInfo(userBean);
                                BroadcastController.sendUserChangeBroadcast(context);
                            }
                        }
                    } else if(msg.what==-1&&msg.obj != null) {
                        UIHelper.ToastMessage(context, msg.obj + "");
                    }
                    super.onPostExecute(msg);
                }
            }

    }

}
