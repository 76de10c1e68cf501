/*
 * Shows a dialog anchored to the bottom of the screen, with a cover image, three text lines and a
 * numeric progress bar for a download. The caller fills it with setDate, shows it, pushes progress
 * through setProgress and closes it with dismiss.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

public class DownloadDialog{
	private Dialog dialog;
	private Context context;
	private RoundedImageView cover;
	private TextView title;
	private TextView name;
	private TextView time;
	private NumberProgressBar progressBar;

	public DownloadDialog (Context context){
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		// Views are looked up once here; setDate and setProgress rely on them.
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_download);
		cover = dialog.findViewById(R.id.dialog_download_cover);
		title = dialog.findViewById(R.id.dialog_download_title);
		name = dialog.findViewById(R.id.dialog_download_name);
		time = dialog.findViewById(R.id.dialog_download_time);
		progressBar = dialog.findViewById(R.id.dialog_download_progress);
	}

	public void setDate(String cover,String title,String name,String time){
		ImageLoader.into(context, cover, this.cover);
		this.title.setText(title);
		this.name.setText(name);
		this.time.setText(time);
	}

	public void setProgress(int progress){
		progressBar.setProgress(progress);
	}

	public void show(){
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		// -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, making the dialog full width
		// and as tall as its content.
		window.setLayout(-1, -2);
		window.setWindowAnimations(R.style.myDialogStyle);
		dialog.show();
		// Touching outside does not close it, so only dismiss or the back key ends the dialog.
		dialog.setCanceledOnTouchOutside(false);
	}

	public void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}
}
