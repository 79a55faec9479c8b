/*
 * Dialog that lists the installed non-system apps and stores the one the user taps in a MapDB
 * file. The constructor shows the dialog with a progress bar, builds the AppDialogAdapter on a
 * background task, then attaches it on the UI thread. A tap hands the chosen ApplicationInfo to
 * writeAppToDB, which records its package name and label, signals the caller's Handler with
 * message 0 and dismisses the dialog.
 */
package com.veltelix.jinbu.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.Utils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentNavigableMap;

import org.mapdb.DB;
import org.mapdb.DBMaker;

public class AppDialog extends Dialog {

	private AppDialogAdapter adapter;

	private TextView title;
	private PullToRefreshListView listView;
	private ProgressBar progress;
	private Context ctx;

	public AppDialog(final Context context, final Handler handler) {
		super(context);
		ctx = context;
		// The context must be an Activity, or this cast fails; the owner activity is used later
		// for runOnUiThread and for the PackageManager.
		setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams WLMP = new WindowManager.LayoutParams();
		WLMP.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		WLMP.dimAmount = 0.8f;
		getWindow().setAttributes(WLMP);
		setContentView(R.layout.dialog_app);
		title = (TextView) findViewById(R.id.title);
		listView = (PullToRefreshListView) findViewById(R.id.listView);
		progress = (ProgressBar) findViewById(R.id.progress);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter index is taken as position minus one, so list position 1 maps to the
				// first app.
				ApplicationInfo item = (ApplicationInfo) adapter.getItem(position - 1);
				writeAppToDB(item, handler);
			}
		});

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				// Building the adapter queries and sorts every installed app, so it runs off the
				// UI thread; adapter stays null until then, while the list has no adapter and no
				// rows to click.
				adapter = new AppDialogAdapter();

				// View changes must happen on the UI thread, so attaching the adapter, hiding the
				// progress bar and setting the title are posted there.
				getOwnerActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listView.setAdapter(adapter);
						progress.setVisibility(View.GONE);
						title.setText(ctx.getString(R.string.lockscreen_app));
					}
				});
				return null;
			}
		}.execute();
	}

	private void writeAppToDB(final ApplicationInfo info, final Handler handler){
		final PackageManager pm = getOwnerActivity().getPackageManager();
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				Utils.checkAppDir();

				// The database file lives under the jinbu folder on external storage, after
				// Utils.checkAppDir has run; closeOnJvmShutdown asks MapDB to close it if the
				// process shuts down while it is open.
				DB db = DBMaker.newFileDB(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/jinbu/dalritix.db"))
						.closeOnJvmShutdown().make();
				// Keyed by package name, so choosing the same app twice overwrites its label
				// instead of adding a second entry.
				ConcurrentNavigableMap<String, String> map = db.getTreeMap("db_table_applist");
				map.put(info.packageName, info.loadLabel(pm).toString());
				// Commit comes before close so the entry is persisted before the Handler is told.
				db.commit();
				db.close();

				// Message 0 tells the caller that the app list was updated.
				handler.sendEmptyMessage(0);
				AppDialog.this.dismiss();
				return null;
			}
		}.execute();
	}

	private class ViewHolder {
		public TextView title;
		public ImageView image;
	}

	/**
	 * Holds the installed apps with system apps removed, sorted by label, and binds each row to
	 * that app's label and icon.
	 */
	class AppDialogAdapter extends BaseAdapter {

		private PackageManager pm;
		private List<ApplicationInfo> appList;

		public AppDialogAdapter(){
			pm = ctx.getPackageManager();
			appList = pm.getInstalledApplications(PackageManager.GET_META_DATA);

			// Filter system apps
			for(int i = 0; i < appList.size(); i++){
				if((appList.get(i).flags & (ApplicationInfo.FLAG_SYSTEM)) != 0){
					// Removing shifts later entries down one slot, so i is stepped back to check
					// the entry that moved into slot i.
					appList.remove(i);
					i--;
				}
			}

			// Compares o2 to o1, so labels come out in descending order: "Beta" before "Alpha".
			// String.compareTo is case-sensitive, so in this reversed order lower-case labels come
			// before upper-case ones.
			Collections.sort(appList, new Comparator<ApplicationInfo>() {
				@Override
				public int compare(ApplicationInfo o1, ApplicationInfo o2) {
					return o2.loadLabel(pm).toString()
							.compareTo(o1.loadLabel(pm).toString());
				}
			});
		}

		@Override
		public int getCount() {
			return appList != null ? appList.size() : 0;
		}

		@Override
		public Object getItem(int i) {
			return appList != null ? appList.get(i) : null;
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; clicks are resolved by position only.
			return 0;
		}

		@Override
		public View getView(int i, View v, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row gets its views looked up once and cached in a ViewHolder tag; a recycled
			// row reuses that holder.
			if(v == null){
				holder = new ViewHolder();
				v = getLayoutInflater().inflate(R.layout.listitem_app, null);
				holder.image = (ImageView) v.findViewById(R.id.icon);
				holder.title = (TextView) v.findViewById(R.id.title);

				v.setTag(holder);
			}else{
				holder = (ViewHolder) v.getTag();
			}

			final ApplicationInfo info = appList.get(i);

			// Label and icon are loaded from the PackageManager on every bind.
			holder.title.setText(info.loadLabel(pm));
			holder.image.setImageDrawable(info.loadIcon(pm));

			return v;
		}
	}
}
