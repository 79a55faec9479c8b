/*
 * Starts a system DownloadManager download as soon as it is constructed, then watches for that
 * download to finish. The request is shown in the downloads UI, may use mobile data or Wi-Fi, and
 * saves into the app's public folder. A broadcast receiver registered on the given context waits
 * for the completion broadcast that carries this download's ID. It then unregisters itself, reads
 * the final status and shows a toast for success, pause or failure.
 */
package com.veltelix.jinbu.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

public class UrlDownLoadManager {

    private Context mContext;
    private String mUrl;

    public UrlDownLoadManager(final Context pContext, final String pUrl, final String pFileName) {

        this.mContext = pContext;
        this.mUrl = pUrl;

        DownloadManager downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(mUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("다운완료");
        request.setVisibleInDownloadsUi(true); // 다운로드 UI 노출 여부
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // The target name is the URL's last path segment followed by pFileName, inside the
        // directory from Utils.getDalriTixPath().
        request.setDestinationInExternalPublicDir(Utils.getDalriTixPath() + "/", uri.getLastPathSegment() + pFileName); // 다운로드 경로

        // enqueue returns the ID that the receiver later compares against; it is held in a final
        // local so the anonymous receiver can read it.
        final long downloadReference = downloadManager.enqueue(request);

        IntentFilter intentFilter = new IntentFilter((DownloadManager.ACTION_DOWNLOAD_COMPLETE)); // 다운로드 완료시 받는 intent filter
        mContext.registerReceiver(new BroadcastReceiver() { // 다운로드 완료시 호출될 BroadCast
            @Override
            public void onReceive(Context context, Intent intent) {

                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L); // 다운로드한 아이디
                if (downloadReference == referenceId) { // 지정한 다운로드의 아디이와 같은지 체크
                    // Unregistering only after its own ID arrives keeps the receiver alive through
                    // completions of other downloads, and removing it on the first match makes it
                    // act once.
                    mContext.unregisterReceiver(this);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(referenceId);

                    // Filtering by a single ID gives at most one row, so moveToFirst lands on this
                    // download's record.
                    Cursor cursor = downloadManager.query(query);
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);

                    int status = cursor.getInt(columnIndex);
                    cursor.getInt(columnReason);

                    cursor.close();

                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Toast.makeText(mContext, "다운로드 완료", Toast.LENGTH_SHORT).show();
                            break;
                        case DownloadManager.STATUS_PAUSED: // 다운로드 중지
                            Toast.makeText(mContext, "다운로드 중지", Toast.LENGTH_SHORT).show();
                            break;
                        // Pending and running states produce no toast.
                        case DownloadManager.STATUS_PENDING: // 다운 대기중
                            break;
                        case DownloadManager.STATUS_RUNNING: // 다운 중
                            break;
                        case DownloadManager.STATUS_FAILED: // 다운로드 실패
                            Toast.makeText(mContext, "다운로드 취소", Toast.LENGTH_SHORT).show();
                            break;

                    }

                }
            }
        }, intentFilter);
    }
}
