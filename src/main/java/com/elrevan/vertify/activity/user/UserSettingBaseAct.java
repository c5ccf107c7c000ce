/*
 * Edit screen for the user's nickname and avatar. onCreate binds the views, and initViews wires
 * the clicks, creates the loading dialog and loads the current profile into the form. Tapping the
 * avatar opens a single-image picker. Its result returns through onActivityResult, where
 * processSelectedImage compresses and saves the image and records the path in avatarPath.
 * Submitting posts the nickname text together with the saved avatar file, if there is one, and
 * finishes on success.
 */
package com.elrevan.vertify.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrevan.app.HQCHApplication;
import com.elrevan.app.R;
import com.elrevan.mcd.util.ImgUtil;
import com.elrevan.mcd.util.ListUtil;
import com.elrevan.mcd.util.PublicUtil;
import com.elrevan.mcd.vo.base.BaseVo;
import com.elrevan.mcd.vo.elrevan.ZWUserInfoVo;
import com.elrevan.mcd.widget.imgpicker.MultiImageSelectorActivity;
import com.elrevan.mcd.widget.photoview.RemoteImageView;
import com.elrevan.mcd.widget.system.LoadDataProgress;
import com.elrevan.mcd.widget.system.NavigationBar;
import com.elrevan.vertify.activity.AppBaseAct;
import com.elrevan.vertify.base.InterfaceConstant;
import com.elrevan.vertify.network.OkHttpUtils;
import com.elrevan.vertify.network.callback.InterfaceCallback;
import com.elrevan.vertify.network.utils.Exceptions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户基本设置页
 */
public class UserSettingBaseAct extends AppBaseAct {
  /**
   * Request code shared by openImagePicker and onActivityResult, so the picker's result can be
   * recognised.
   */
  public static final int REQUEST_CODE_IMAGE = 0x01;
  @BindView(R.id.navigation_bar)
  public NavigationBar navigationBar;

  @BindView(R.id.img_head)
  public RemoteImageView img_head;

  @BindView(R.id.et_nikeName)
  public EditText et_nikeName;

  @BindView(R.id.btn_commit)
  public Button btn_commit;

  @BindView(R.id.data_progress)
  public LoadDataProgress dataProgress;

  /**
   * Path of the last compressed avatar file. It stays null until an image is processed, and
   * submitUserInfo sends a file only when it is set.
   */
  public String avatarPath = null;

  /**
   * Profile object assigned from the loadUserInfo response.
   */
  public ZWUserInfoVo userInfo;

  private void onBackClick(View v) {
    finish();
  }

  private void onCommitClick(View v) {
    submitUserInfo();
  }

  private void onAvatarClick(View v) {
    openImagePicker();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed pick returns early, keeping the previous avatar image and avatarPath.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CODE_IMAGE:
        loadDialog.show();
        // Compression and saving run synchronously here, between showing and dismissing the
        // loading dialog. A null path leaves the current image unchanged.
        String filePath = processSelectedImage(data);
        if (filePath != null) {
          img_head.setImageWithFile(filePath);
        }
        loadDialog.dismiss();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.elrevan_setting_baseinfo);
    ButterKnife.bind(this);
    initViews();
  }

  /**
   * Reads the picker's select_result list and uses only its first entry. The saved file name is
   * PublicUtil.getMD5Str of the source path plus .jpg, under HQCHApplication.baseUploadPath. If
   * compressing or saving throws, the exception is only printed. The method then returns the
   * earlier avatarPath, which is null if nothing was saved before.
   */
  public final String processSelectedImage(Intent data) {
    ArrayList<String> resultFileList = data.getStringArrayListExtra("select_result");
    if (ListUtil.isEmpty(resultFileList)) {
      return null;
    }
    if (resultFileList.size() > 0) {
      try {
        Bitmap bitmap = ImgUtil.compressBywidth(resultFileList.get(0), 640, 100);
        avatarPath = ImgUtil.saveMyBitmap(bitmap, HQCHApplication.baseUploadPath, PublicUtil.getMD5Str(resultFileList.get(0)) + ".jpg", ".jpg");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return avatarPath;
  }

  /**
   * Shows the page progress view during the request. On error it switches that view to its error
   * state instead of showing a toast.
   */
  public final void loadUserInfo() {
    dataProgress.show();
    OkHttpUtils.post()
        .url(InterfaceConstant.GET_USER_BASE_INFO.getUrl())
        .build()
        .execute(new InterfaceCallback<ZWUserInfoVo>() {
          @Override
          public void onResponse(BaseVo<ZWUserInfoVo> response, int id) {
            dataProgress.hidden();
            userInfo = response.getData();
            et_nikeName.setText(userInfo.getNickName());
            img_head.setImageUrlCorner(userInfo.getHeadFace(), PublicUtil.dip2px(15.0F));
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            dataProgress.showError();
          }
        });
  }

  public final void initViews() {
    loadDialog = createLoadingDialog();
    navigationBar.setLeftButtonClickListener(v -> {
      onBackClick(v);
    });
    btn_commit.setOnClickListener(v -> {
      onCommitClick(v);
    });
    img_head.setOnClickListener(v -> {
      onAvatarClick(v);
    });
    loadUserInfo();
  }

  public final void openImagePicker() {
    Intent i = new Intent(mContext, MultiImageSelectorActivity.class);
    // Limits the picker to one image, matching processSelectedImage, which reads only the first
    // result.
    i.putExtra("max_select_count", 1);
    i.putExtra("select_count_mode", 0);
    startActivityForResult(i, REQUEST_CODE_IMAGE);
  }

  public final void submitUserInfo() {
    loadDialog.show();
    // Keyed by the file's own name. It stays empty when no avatar was chosen, so only the nickname
    // is posted.
    Map<String, File> fileMap = new HashMap<>();
    if (this.avatarPath != null) {
      File avatar = new File(this.avatarPath);
      fileMap.put(avatar.getName(), avatar);
    }
    OkHttpUtils.post()
        .url(InterfaceConstant.UPDATE_USER_BASE_INFO.getUrl())
        .addParams("nickName", et_nikeName.getText().toString())
        .files("file", fileMap)
        .build()
        .execute(new InterfaceCallback<Object>() {
          @Override
          public void onResponse(BaseVo<Object> response, int id) {
            loadDialog.dismiss();
            PublicUtil.initToast(mContext, "修改成功");
            finish();
          }

          @Override
          public void onError(Call call, Exception e, int id) {
            loadDialog.dismiss();
            PublicUtil.initToast(mContext, Exceptions.getExceptionMsg(e, "修改失败"));
          }
        });
  }


}
