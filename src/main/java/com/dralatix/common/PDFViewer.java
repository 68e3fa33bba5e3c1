/*
 * Shows a PDF by handing it to another installed app, then closes itself. bindContents takes the
 * URL from the intent, or from the Document with the given record id. launchPdf then opens a file
 * of that name from the external download folder when one exists, and otherwise asks the system to
 * view the URL itself.
 */
package com.dralatix.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.dralatix.qmactivity.QMActivity;
import com.dralatix.quickstart.model.Document;
import com.dralatix.youtube.R;

import java.io.File;

public class PDFViewer extends QMActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_viewer);
		bindContents();
	}

	@Override
	protected void bindContents() {
		String url = getIntent().getStringExtra(QMBundleKeys.PDF_VIEWER_PDF_URL);
		// Opened as the DocumentDetails screen, it shows the document with that record id.
		if (url == null) {
			url = new Document(getIntent().getLongExtra(QMBundleKeys.RECORD_ID, -1)).documentUrl;
		}
		launchPdf(url);
	}
	
    private void openExistingPdf(String path){
    	File file = new File(path);
		Uri filePath = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(filePath, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			startActivity(intent);
			// This screen closes only when a viewer started; on failure it stays open behind the
			// toast.
			finish();
		} catch (ActivityNotFoundException e) {
			Toast.makeText(PDFViewer.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
		}
    }
    
    private void launchPdf(final String pdfUrl){
    	File extStore = Environment.getExternalStorageDirectory();
    	// With no slash, lastIndexOf gives -1 and the whole string becomes the file name; for
    	// a/b/guide.pdf it is guide.pdf.
    	int lastSlash = pdfUrl.lastIndexOf("/");
    	String pdfFileName = pdfUrl.substring(lastSlash+1);
    	
		File existingPdfFile = new File(extStore.getPath()+"/download/"+pdfFileName);
		if(existingPdfFile.isDirectory()){
			existingPdfFile.delete();
		}
		if(existingPdfFile.exists()){
			openExistingPdf(existingPdfFile.getAbsolutePath());
		}else{
			//if the file doesn't exist: hand the URL to whatever app can view it
			finish();
			// finish only marks the activity to close, so the view intent below is still started.
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(pdfUrl));
			try {
				startActivity(viewIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(PDFViewer.this, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
			}
		}
    }

	@Override
	protected void styleViews() {
	}
}
