/*
 * Shows the state of an identity card check and a group photo check and lets the user pick and
 * submit front, back and group photos. onCreate binds the views and starts the load; its callback
 * stores the VerifyCard, sets the status rows and which pickers show, draws the photos and replays
 * any photo result that came early. Each picker opens a camera-or-library dialog, and
 * onActivityResult writes the chosen local path into the VerifyCard with its new flag set. Submit
 * checks the required photos, then validateCard uploads new photos one by one through chained
 * callbacks and finally sends the group check or the full card check.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.VerifyCard;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.VerifyStatus;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.Scheme;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VerifyCardActivity extends BaseActivity {

    /**
     * Request codes pair a camera request and a library request for each photo slot, and
     * onActivityResult routes on them. They start at 1 because a pending request code of 0 means
     * no result is waiting.
     */
    public static final int REQUEST_IMAGE_CAPTURE_FRONT = 1;
    public static final int REQUEST_PHOTO_LIBRARY_FRONT = 2;
    public static final int REQUEST_IMAGE_CAPTURE_BACK = 3;
    public static final int REQUEST_PHOTO_LIBRARY_BACK = 4;
    public static final int REQUEST_IMAGE_CAPTURE_GROUP = 5;
    public static final int REQUEST_PHOTO_LIBRARY_GROUP = 6;
    private ImageView mBtnCardFront;
    private ImageView mBtnCardBack;
    private ImageView mBtnCardGroup;
    /**
     * Local path of the newest photo. openImageCapture's return value is kept here before the
     * camera opens and is read back on the capture result; library results overwrite it with the
     * path of the picked image.
     */
    private String mPhotoPath;
    /**
     * A photo result that came back before the load, as after a recreation while the camera or
     * library was open. The load applies it.
     */
    private int mPendingRequestCode;
    /**
     * Intent of the waiting result, kept with the code because the library branches read its data
     * URI.
     */
    private Intent mPendingData;
    /**
     * Assigned only when the initial load succeeds. The update methods, submit and the photo
     * results after the load dereference it.
     */
    private VerifyCard mVerifyCard;
    private Button mBtnSubmit;
    private LinearLayout mLayoutFrontStatus;
    private ImageView mImgCardFrontStatus;
    private TextView mTxtCardFrontStatus;
    private LinearLayout mLayoutBackStatus;
    private ImageView mImgCardBackStatus;
    private TextView mTxtCardBackStatus;
    private LinearLayout mLayoutGroupStatus;
    private ImageView mImgCardGroupStatus;
    private TextView mTxtCardGroupStatus;
    private ImageView mImgCardFront;
    private ImageView mImgCardBack;
    private ImageView mImgCardGroup;
    /**
     * One loading dialog serves both the load and the submit chain; each of them ends by hiding
     * it, and onDestroy dismisses it.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_card);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mLayoutFrontStatus = (LinearLayout) findViewById(R.id.layout_front_status);
        mImgCardFrontStatus = (ImageView) mLayoutFrontStatus.findViewById(R.id.img_status);
        mTxtCardFrontStatus = (TextView) mLayoutFrontStatus.findViewById(R.id.txt_status);

        mLayoutBackStatus = (LinearLayout) findViewById(R.id.layout_back_status);
        mImgCardBackStatus = (ImageView) mLayoutBackStatus.findViewById(R.id.img_status);
        mTxtCardBackStatus = (TextView) mLayoutBackStatus.findViewById(R.id.txt_status);

        mLayoutGroupStatus = (LinearLayout) findViewById(R.id.layout_group_status);
        mImgCardGroupStatus = (ImageView) mLayoutGroupStatus.findViewById(R.id.img_status);
        mTxtCardGroupStatus = (TextView) mLayoutGroupStatus.findViewById(R.id.txt_status);

        mImgCardFront = (ImageView) findViewById(R.id.img_card_front);
        mImgCardBack = (ImageView) findViewById(R.id.img_card_back);
        mImgCardGroup = (ImageView) findViewById(R.id.img_card_group);

        mBtnCardFront = (ImageView) findViewById(R.id.btn_card_front);
        mBtnCardFront.setOnClickListener(mBtnCardFrontOnClickListener);

        mBtnCardBack = (ImageView) findViewById(R.id.btn_card_back);
        mBtnCardBack.setOnClickListener(mBtnCardBackOnClickListener);

        mBtnCardGroup = (ImageView) findViewById(R.id.btn_card_group);
        mBtnCardGroup.setOnClickListener(mBtnCardGroupOnClickListener);

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(mBtnSubmitOnClickListener);

        mProgressDialog = AppUtils.createLoadingDialog(this);

        // The camera may outlive this instance; its target path comes back with the state.
        if (savedInstanceState != null) {
            mPhotoPath = savedInstanceState.getString("photoPath");
        }
        // The VerifyCard is not saved with the state, so after a recreation this load replaces it
        // and photos that were picked but not yet uploaded are dropped. Only a result delivered to
        // this instance survives, through the pending fields.
        initValidateCard();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a capture result delivered to a recreated instance can still read the path
        // that was chosen before the camera opened.
        outState.putString("photoPath", mPhotoPath);
    }

    @Override
    protected void onDestroy() {
        // dismiss, not hide, releases the dialog window before the activity goes away; the rest of
        // the code only hides it so it can be shown again.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, so the previous photo stays. Setting the "new"
        // flag marks the path as a local file that validateCard must upload. A result that comes
        // before the load waits for it.
        if (resultCode == RESULT_OK && mVerifyCard == null) {
            mPendingRequestCode = requestCode;
            mPendingData = data;
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE_FRONT) {
            mVerifyCard.setIdCardFront(mPhotoPath);
            mVerifyCard.setNewIdCardFront(true);
            updateCardFrontPhotoView();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO_LIBRARY_FRONT) {
            // Library results derive the local path from the returned URI and also keep it in
            // mPhotoPath.
            mPhotoPath = getFilePath(this, data.getData());
            mVerifyCard.setIdCardFront(mPhotoPath);
            mVerifyCard.setNewIdCardFront(true);
            updateCardFrontPhotoView();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE_BACK) {
            mVerifyCard.setIdCardBack(mPhotoPath);
            mVerifyCard.setNewIdCardBack(true);
            updateCardBackPhotoView();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO_LIBRARY_BACK) {
            mPhotoPath = getFilePath(this, data.getData());
            mVerifyCard.setIdCardBack(mPhotoPath);
            mVerifyCard.setNewIdCardBack(true);
            updateCardBackPhotoView();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE_GROUP) {
            mVerifyCard.setIdCardGroup(mPhotoPath);
            mVerifyCard.setNewIdCardGroup(true);
            updateCardGroupPhotoView();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PHOTO_LIBRARY_GROUP) {
            mPhotoPath = getFilePath(this, data.getData());
            mVerifyCard.setIdCardGroup(mPhotoPath);
            mVerifyCard.setNewIdCardGroup(true);
            updateCardGroupPhotoView();
        }
    }

    /**
     * Builds the image address in two steps. An empty name stays empty; otherwise the name is
     * joined to the upload server, so server X and name a.jpg give X/a.jpg. If the new flag is
     * set, the name is a local path and is wrapped with the file scheme instead.
     */
    private void updateCardFrontPhotoView() {
        String upServer = mVerifyCard.getUpServer();
        String idCardFront = mVerifyCard.getIdCardFront();
        String imageUrl = TextUtils.isEmpty(idCardFront) ? idCardFront : String.format("%s/%s", upServer, idCardFront);
        imageUrl = mVerifyCard.isNewIdCardFront() ? Scheme.wrap(Scheme.FILE, idCardFront) : imageUrl;
        GalnoDexApplication.getImageManager().setImage(mImgCardFront, imageUrl);
    }

    /**
     * Same rule as the front view, applied to the back photo.
     */
    private void updateCardBackPhotoView() {
        String upServer = mVerifyCard.getUpServer();
        String idCardBack = mVerifyCard.getIdCardBack();
        String imageUrl = TextUtils.isEmpty(idCardBack) ? idCardBack : String.format("%s/%s", upServer, idCardBack);
        imageUrl = mVerifyCard.isNewIdCardBack() ? Scheme.wrap(Scheme.FILE, idCardBack) : imageUrl;
        GalnoDexApplication.getImageManager().setImage(mImgCardBack, imageUrl);
    }

    /**
     * Same rule as the front view, applied to the group photo.
     */
    private void updateCardGroupPhotoView() {
        String upServer = mVerifyCard.getUpServer();
        String idCardGroup = mVerifyCard.getIdCardGroup();
        String imageUrl = TextUtils.isEmpty(idCardGroup) ? idCardGroup : String.format("%s/%s", upServer, idCardGroup);
        imageUrl = mVerifyCard.isNewIdCardGroup() ? Scheme.wrap(Scheme.FILE, idCardGroup) : imageUrl;
        GalnoDexApplication.getImageManager().setImage(mImgCardGroup, imageUrl);
    }

    /**
     * Load callback. On success it keeps the VerifyCard, works out from the two statuses what may
     * still be edited, and renders the screen. On failure mVerifyCard stays null and nothing else
     * is set. The dialog is hidden either way.
     */
    private UserManager.OnInitValidateCardFinishedListener mOnInitValidateCardFinishedListener = new UserManager.OnInitValidateCardFinishedListener() {
        @Override
        public void onInitValidateCardFinished(Response response, VerifyCard verifyCard) {
            if (response.isSuccess()) {
                mVerifyCard = verifyCard;

                String idCardVal = verifyCard.getIdCardValidate();
                boolean idCardNo = TextUtils.equals(idCardVal, VerifyStatus.NO);
                boolean idCardFail = TextUtils.equals(idCardVal, VerifyStatus.FAILED);

                String groupVal = verifyCard.getGroupValidate();
                boolean groupNo = TextUtils.equals(groupVal, VerifyStatus.NO);
                boolean groupFail = TextUtils.equals(groupVal, VerifyStatus.FAILED);

                // Front and back can be replaced when the card status is NO or FAILED. The group
                // photo can be replaced then too, or when the card is YES and the group status is
                // NO or FAILED. So card YES with group FAILED shows only the group picker and
                // submit, and any other card status leaves every picker hidden and submit gone.
                boolean cardPhoto = idCardNo || idCardFail;
                boolean groupPhoto = cardPhoto || (TextUtils.equals(idCardVal, VerifyStatus.YES) && (groupNo || groupFail));

                // Front and back share the card status and description. A row is hidden only while
                // its status is NO; FAILED shows the wrong icon in red, and every other value
                // shows the right icon in green.
                mLayoutFrontStatus.setVisibility(idCardNo ? View.INVISIBLE : View.VISIBLE);
                mImgCardFrontStatus.setImageResource(idCardFail ? R.drawable.icon_auth_wrong : R.drawable.icon_auth_right);
                mTxtCardFrontStatus.setTextColor(getResources().getColor(idCardFail ? R.color.red : R.color.green));
                mTxtCardFrontStatus.setText(verifyCard.getIdCardValidateDesc());

                mLayoutBackStatus.setVisibility(idCardNo ? View.INVISIBLE : View.VISIBLE);
                mImgCardBackStatus.setImageResource(idCardFail ? R.drawable.icon_auth_wrong : R.drawable.icon_auth_right);
                mTxtCardBackStatus.setTextColor(getResources().getColor(idCardFail ? R.color.red : R.color.green));
                mTxtCardBackStatus.setText(verifyCard.getIdCardValidateDesc());

                mLayoutGroupStatus.setVisibility(groupNo ? View.INVISIBLE : View.VISIBLE);
                mImgCardGroupStatus.setImageResource(groupFail ? R.drawable.icon_auth_wrong : R.drawable.icon_auth_right);
                mTxtCardGroupStatus.setTextColor(getResources().getColor(groupFail ? R.color.red : R.color.green));
                mTxtCardGroupStatus.setText(verifyCard.getGroupValidateDesc());

                mBtnCardFront.setVisibility(cardPhoto ? View.VISIBLE : View.INVISIBLE);
                mBtnCardBack.setVisibility(cardPhoto ? View.VISIBLE : View.INVISIBLE);
                mBtnCardGroup.setVisibility(groupPhoto ? View.VISIBLE : View.INVISIBLE);
                // GONE, unlike the pickers' INVISIBLE, also frees the space the button takes.
                mBtnSubmit.setVisibility(groupPhoto ? View.VISIBLE : View.GONE);

                // Photos are drawn first so that a replayed result below can overwrite its slot
                // with the new local image.
                updateCardFrontPhotoView();
                updateCardBackPhotoView();
                updateCardGroupPhotoView();
                // Replaying needs mVerifyCard, which has only just been set. The code is reset to
                // 0 afterwards so the result is applied once.
                if (mPendingRequestCode != 0) {
                    onActivityResult(mPendingRequestCode, RESULT_OK, mPendingData);
                    mPendingRequestCode = 0;
                }
            } else {
                AppUtils.handleErrorResponse(VerifyCardActivity.this, response);
            }

            mProgressDialog.hide();
        }
    };

    /**
     * Shows the dialog before the request; the load callback hides it.
     */
    private void initValidateCard() {
        mProgressDialog.show();
        GalnoDexApplication.getUserManager().initValidateCard(mOnInitValidateCardFinishedListener);
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnCardFrontOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSelectPhotoDialog(REQUEST_IMAGE_CAPTURE_FRONT, REQUEST_PHOTO_LIBRARY_FRONT);
        }
    };

    private View.OnClickListener mBtnCardBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSelectPhotoDialog(REQUEST_IMAGE_CAPTURE_BACK, REQUEST_PHOTO_LIBRARY_BACK);
        }
    };

    private View.OnClickListener mBtnCardGroupOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showSelectPhotoDialog(REQUEST_IMAGE_CAPTURE_GROUP, REQUEST_PHOTO_LIBRARY_GROUP);
        }
    };

    /**
     * One dialog serves all three slots, and the two request codes passed in decide which slot the
     * result fills. It sits full width at the bottom of the screen, and every button dismisses it.
     */
    private void showSelectPhotoDialog(final int requestImggeCapture, final int requestPhotoLibrary) {
        final Dialog dialog = new Dialog(VerifyCardActivity.this, R.style.custom_animation_dialog);
        dialog.setContentView(R.layout.dialog_select_photo);
        dialog.findViewById(R.id.btn_image_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path must be stored before the result arrives, because the capture branch of
                // onActivityResult reads it back.
                mPhotoPath = openImageCapture(VerifyCardActivity.this, requestImggeCapture);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_photo_library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhotoLibrary(VerifyCardActivity.this, requestPhotoLibrary);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private View.OnClickListener mBtnSubmitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Front and back are always required, while the group photo is required only when the
            // card status is YES. The dialog shown below is hidden again by a failing callback; on
            // success the activity finishes and onDestroy dismisses it.
            if (TextUtils.isEmpty(mVerifyCard.getIdCardFront())) {
                AppUtils.showToast(VerifyCardActivity.this, R.string.card_front_photo_empty);
            } else if (TextUtils.isEmpty(mVerifyCard.getIdCardBack())) {
                AppUtils.showToast(VerifyCardActivity.this, R.string.card_back_photo_empty);
            } else if (TextUtils.equals(mVerifyCard.getIdCardValidate(), VerifyStatus.YES) && TextUtils.isEmpty(mVerifyCard.getIdCardGroup())) {
                AppUtils.showToast(VerifyCardActivity.this, R.string.card_group_photo_empty);
            } else {
                mProgressDialog.show();
                validateCard();
            }
        }
    };

    // Uploads new photos one at a time; each upload callback calls back here until none are left, then submits.
    private void validateCard() {
        if (mVerifyCard.isNewIdCardFront()) {
            Map<String, File> datas = new HashMap<>();
            // Each upload sends one file under the imgFile key.
            datas.put("imgFile", new File(mVerifyCard.getIdCardFront()));
            GalnoDexApplication.getCommonManager().uploadImage(datas, mCardFrontOnUploadImageFinishedListener);
        } else if (mVerifyCard.isNewIdCardBack()) {
            Map<String, File> datas = new HashMap<>();
            datas.put("imgFile", new File(mVerifyCard.getIdCardBack()));
            GalnoDexApplication.getCommonManager().uploadImage(datas, mCardBackOnUploadImageFinishedListener);
        } else if (mVerifyCard.isNewIdCardGroup()) {
            Map<String, File> datas = new HashMap<>();
            datas.put("imgFile", new File(mVerifyCard.getIdCardGroup()));
            GalnoDexApplication.getCommonManager().uploadImage(datas, mCardGroupOnUploadImageFinishedListener);
        } else if (TextUtils.equals(mVerifyCard.getIdCardValidate(), VerifyStatus.YES)) {
            Map<String, Object> datas = new HashMap<>();
            datas.put("id", mVerifyCard.getId());
            datas.put("idCardGroup", mVerifyCard.getIdCardGroup());
            GalnoDexApplication.getUserManager().validateGroup(datas, mOnValidateGroupFinishedListener);
        } else {
            Map<String, Object> datas = new HashMap<>();
            datas.put("id", mVerifyCard.getId());
            datas.put("idCardFront", mVerifyCard.getIdCardFront());
            datas.put("idCardBack", mVerifyCard.getIdCardBack());
            datas.put("idCardGroup", mVerifyCard.getIdCardGroup());
            GalnoDexApplication.getUserManager().validateCard(datas, mOnValidateCardFinishedListener);
        }
    }

    /**
     * On success the local path is swapped for the server file name and the flag is cleared;
     * without clearing it, validateCard would upload the front again forever. On failure the flag
     * stays, so a later submit retries this file while uploads that already succeeded are not
     * repeated.
     */
    private CommonManager.OnUploadImageFinishedListener mCardFrontOnUploadImageFinishedListener = new CommonManager.OnUploadImageFinishedListener() {
        @Override
        public void onUploadImageFinished(Response response, String fileName, String absPath) {
            if (response.isSuccess()) {
                mVerifyCard.setIdCardFront(fileName);
                mVerifyCard.setNewIdCardFront(false);
                validateCard();
            } else {
                AppUtils.handleErrorResponse(VerifyCardActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Same steps as the front callback, applied to the back photo.
     */
    private CommonManager.OnUploadImageFinishedListener mCardBackOnUploadImageFinishedListener = new CommonManager.OnUploadImageFinishedListener() {
        @Override
        public void onUploadImageFinished(Response response, String fileName, String absPath) {
            if (response.isSuccess()) {
                mVerifyCard.setIdCardBack(fileName);
                mVerifyCard.setNewIdCardBack(false);
                validateCard();
            } else {
                AppUtils.handleErrorResponse(VerifyCardActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Same steps as the front callback, applied to the group photo.
     */
    private CommonManager.OnUploadImageFinishedListener mCardGroupOnUploadImageFinishedListener = new CommonManager.OnUploadImageFinishedListener() {
        @Override
        public void onUploadImageFinished(Response response, String fileName, String absPath) {
            if (response.isSuccess()) {
                mVerifyCard.setIdCardGroup(fileName);
                mVerifyCard.setNewIdCardGroup(false);
                validateCard();
            } else {
                AppUtils.handleErrorResponse(VerifyCardActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Ends the group check chain. Success opens the group success screen and closes this one;
     * failure shows the error and hides the dialog, leaving the uploaded names in place for
     * another submit.
     */
    private UserManager.OnValidateGroupFinishedListener mOnValidateGroupFinishedListener = new UserManager.OnValidateGroupFinishedListener() {
        @Override
        public void onValidateGroupFinished(Response response) {
            if (response.isSuccess()) {
                Intent intent = new Intent(VerifyCardActivity.this, VerifyGroupSuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                AppUtils.handleErrorResponse(VerifyCardActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    /**
     * Ends the full card chain the same way, but opens the card success screen.
     */
    private UserManager.OnValidateCardFinishedListener mOnValidateCardFinishedListener = new UserManager.OnValidateCardFinishedListener() {
        @Override
        public void onValidateCardFinished(Response response) {
            if (response.isSuccess()) {
                Intent intent = new Intent(VerifyCardActivity.this, VerifyCardSuccessActivity.class);
                startActivity(intent);
                finish();
            } else {
                AppUtils.handleErrorResponse(VerifyCardActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

}
