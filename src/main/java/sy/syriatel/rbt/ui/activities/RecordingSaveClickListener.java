package sy.syriatel.rbt.ui.activities;

import android.view.View;

import java.io.IOException;

import sy.syriatel.rbt.R;
import sy.syriatel.rbt.util.CommonUtils;
import sy.syriatel.rbt.util.MediaUtils;

class RecordingSaveClickListener implements View.OnClickListener {
    final RecordingSaveDialogShowListener dialogListener;

    RecordingSaveClickListener(RecordingSaveDialogShowListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Its only lasting effect is keeping the encoded recording on the activity, or telling that the
     * file could not be read, and then the dialog closes.
     */
    @Override
    public void onClick(View view) {
        // The form values are read but not submitted from this screen
        String valTitle = dialogListener.titleInput.getText().toString().trim();
        // Gender is "2" unless rb_male is checked, which gives "1". Language is "3" unless rb_en
        // is checked, which gives "4".
        String valGender = "2";
        String valLangType = "3";
        int checkedGenderId = dialogListener.genderGroup.getCheckedRadioButtonId();
        int checkedLanguageId = dialogListener.languageGroup.getCheckedRadioButtonId();

        if (checkedGenderId == R.id.rb_male) {
            valGender = "1";
        }
        if (checkedLanguageId == R.id.rb_en) {
            valLangType = "4";
        }

        try {
            dialogListener.activity.encodedRecording = MediaUtils.encodeFileToBase64(dialogListener.recordingFile);
        } catch (IOException e) {
            e.printStackTrace();
            CommonUtils.showToastResource(dialogListener.activity, R.string.error_file_read);
        }
        dialogListener.dialog.dismiss();
    }
}
