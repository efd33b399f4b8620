/*
 * Shows a list of QualityModel choices in a bottom sheet and hands the chosen one to the caller.
 * The adapter gets qualityListenerAdapter, which forwards a tapped item to qualityListener and
 * closes the sheet. The cancel button, and dragging the sheet until it is hidden, also close it
 * but report nothing.
 */
package limitless.android.mediadownloadertwitter.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import limitless.android.mediadownloadertwitter.Adapter.QualityAdapter;
import limitless.android.mediadownloadertwitter.Interface.QualityListener;
import limitless.android.mediadownloadertwitter.Model.QualityModel;
import limitless.android.mediadownloadertwitter.R;

public class QualityBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    private List<QualityModel> qualityList;
    private QualityAdapter qualityAdapter;
    private RecyclerView recyclerView;
    /**
     * The caller's listener; may be null, in which case a tap only closes the sheet.
     */
    private QualityListener qualityListener;

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Wraps the caller's listener so that a tap in the adapter always closes the sheet, whether or
     * not a caller is set.
     */
    private QualityListener qualityListenerAdapter = new QualityListener() {
        @Override
        public void quality(QualityModel model) {
            if(qualityListener!=null){
                qualityListener.quality(model);
            }
            dismiss();
        }
    };

    /**
     * STATE_HIDDEN is reached when the user drags the sheet down; dismiss then removes the
     * fragment as well as the dialog.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if(newState==BottomSheetBehavior.STATE_HIDDEN){
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };


    public QualityBottomSheet(List<QualityModel> qualityList, QualityListener qualityListener) {
        this.qualityList = qualityList;
        this.qualityListener = qualityListener;

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        View inflate = View.inflate(getContext(), R.layout.bottom_sheet_quality, null);
        dialog.setContentView(inflate);
        init(inflate);
        return dialog;
    }

    private void init(View inflate) {
        recyclerView = inflate.findViewById(R.id.recyclerView);
        qualityAdapter = new QualityAdapter(qualityList,getContext(),qualityListenerAdapter);
        // Must follow setContentView, because only then is the inflated view placed inside the
        // sheet container that carries the BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from((View) inflate.getParent());
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        inflate.findViewById(R.id.button_cancel).setOnClickListener(this);
        recyclerView.setAdapter(qualityAdapter);
        // The adapter is built even for a null list; a null list then closes the sheet right away.
        if(qualityList==null){
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.button_cancel){
            dismiss();
        }
    }
}
