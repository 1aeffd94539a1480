/*
 * Queries the device's external image store on a background thread in one of five modes, fixed by
 * which constructor built the task. Mode 100 lists distinct albums, newest first, with a cover
 * image id. Mode 101 loads every image of one album through a CursorLoader prepared in
 * onPreExecute. Mode 102 pages through all images with limit and offset. Mode 103 pages through
 * one album. Mode 104 lists an album entry for every image row. Every mode returns a list of album
 * models; the image modes wrap their images in a single album model. The class is abstract, so
 * subclasses decide what happens with the result.
 */
package app.image.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixneto.ImageGalleryAlbumAdapterModel;
import com.ixneto.ImageGalleryImageAdapterModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class GalleryQueryTask extends AsyncTask<Object, Void, List<ImageGalleryAlbumAdapterModel>> {
    /**
     * Holds a code from 100 to 104. Any other value passed to the (context, mode) constructor
     * matches no branch, and doInBackground returns an empty list.
     */
    public final int mode;
    public String bucketId;
    public String bucketName;
    public int limit;
    public int offset;
    public Context context;
    /**
     * Assigned only in onPreExecute, and only for mode 101. AsyncTask runs onPreExecute before
     * doInBackground, which is the order mode 101 depends on.
     */
    public CursorLoader imageLoader;
    public final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * The column set for the mode 101 CursorLoader. The other modes build their own projections.
     */
    public final String[] projection = {MediaStore.Images.ImageColumns._ID
            , MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.DATE_MODIFIED
    };
    /**
     * Builds mode 103. bucketName must be non-null here, since contains is called on it. A single
     * quote is doubled so the SQL string literal in the selection stays closed; for example, Bob's
     * becomes Bob''s.
     */
    public GalleryQueryTask(String bucketName, String bucketId, int offset, int limit, Context context) {
        this.context = context;
        this.bucketId = bucketId;
        this.limit = limit;
        this.offset = offset;
        if(bucketName.contains("'")){
            bucketName = bucketName.replaceAll("'","''");
        }
        this.bucketName = bucketName;
        this.mode = 103;
    }

    /**
     * Builds mode 100, the album list. No bucket or paging fields are set.
     */
    public GalleryQueryTask(Context context) {
        this.context = context;
        this.mode=100;
    }

    /**
     * Builds mode 101, one whole album. Unlike the mode 103 constructor, this one accepts a null
     * bucketName before doubling quotes.
     */
    public GalleryQueryTask(Context context, String bucketId,String bucketName) {
        this.context = context;
        this.bucketId=bucketId;
        if(bucketName!=null && bucketName.contains("'")){
            bucketName = bucketName.replaceAll("'","''");
        }
        this.bucketName=bucketName;
        this.mode=101;
    }

    /**
     * Builds mode 102, a page of images from every album.
     */
    public GalleryQueryTask(Context context, int limit, int offset) {
        this.context = context;
        this.limit = limit;
        this.offset = offset;
        this.mode = 102;
    }
    /**
     * The only constructor that can select mode 104, or any other code.
     */
    public GalleryQueryTask(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public List<ImageGalleryAlbumAdapterModel> doInBackground(Object... args) {
        ArrayList<ImageGalleryAlbumAdapterModel> list = new ArrayList<>();
        Cursor cur;
        List<ImageGalleryImageAdapterModel> mList;
        ImageGalleryAlbumAdapterModel folder;
        //Case of gallery
        if (mode == 100) {

            mList = new ArrayList<>();
            Uri uri;
            String[] projection;

            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            projection = new String[]{MediaStore.Images.ImageColumns._ID
                    , MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            };
            // Sorting by modification time, newest first, means the first row seen for each bucket
            // is its newest image, and that image becomes the album cover.
            cur = context.getContentResolver().query(uri, projection, null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC");

            list = new ArrayList<>();

            if (cur != null) {
                try {
                    if (cur.getCount() > 0) {
                        list.clear();
                        List<String> albumIDList = new ArrayList<>();

                        while (cur.moveToNext()) {
                            folder = new ImageGalleryAlbumAdapterModel();
                            folder.setAlbumId(cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));

                            //Preventing duplicate albums
                            if (!albumIDList.contains(folder.getAlbumId())) {
                                albumIDList.add(folder.getAlbumId());
                                folder.setAlbumName(cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                                folder.setCoverId(cur.getLong(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                                list.add(folder);
                            }
                        }

                        cur.close();
                    }
                } catch (Exception ex) {
                    // An exception is only recorded. Albums added before it stay in the returned
                    // list.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }

        } else if (mode == 101) {
            ImageGalleryAlbumAdapterModel model;
            // These read the bucketName and bucketId fields, because the same-named locals
            // declared two lines below only shadow the fields from that point on.
            String albumName = bucketName;
            String albumId = bucketId;
            mList = new ArrayList<>();

            String path,mimetype,bucketId,bucketName;
            Long dataChangeTimeStamp,dataModifiedTimeStamp;
            int imageId;
            Cursor cursor;
            // Get cursor from loader
            cursor = imageLoader.loadInBackground();

            if (cursor != null && cursor.getCount() > 0) {
                int imageIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                int pathColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int mimeTypeColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                int bucketIdColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dataChangeColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
                int dateModifiedColumnIndex =  cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                if(cursor.moveToFirst()) {
                    do {
                        mimetype = cursor.getString(mimeTypeColumnIndex);
                        bucketId = cursor.getString(bucketIdColumnIndex);
                        imageId = cursor.getInt(imageIdColumnIndex);

                        path = cursor.getString(pathColumnIndex);
                        // Skips rows whose MIME type is null, empty, "image/gif" or "gif".
                        if (mimetype != null && (!mimetype.equals("image/gif") && !mimetype.equals("gif") && !mimetype.isEmpty())) {
                            String uriText = "file://" + path;
                            final Uri imageUri = Uri.parse(uriText);

                            // The stored path is turned into a file URI only to check that the
                            // file still exists. Rows for deleted files are dropped.
                            boolean fileExists = new File(imageUri.getPath()).exists();
                            if (fileExists) {

                                bucketName = cursor.getString(bucketNameColumnIndex);
                                dataChangeTimeStamp = cursor.getLong(dataChangeColumnIndex);
                                dataModifiedTimeStamp = cursor.getLong(dateModifiedColumnIndex);

                                ImageGalleryImageAdapterModel imageItem = new ImageGalleryImageAdapterModel();
                                imageItem.setDateAddedTimeStamp(dataChangeTimeStamp);
                                imageItem.setDateModifiedTimeStamp(dataModifiedTimeStamp);
                                imageItem.setImageId(imageId);
                                imageItem.setImagePath(path);
                                imageItem.setMimeType(mimetype);
                                mList.add(imageItem);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            model = new ImageGalleryAlbumAdapterModel();
            model.setAlbumId(albumId);
            model.setAlbumName(albumName);
            model.setImageAdapterModelList(mList);
            // mList was assigned above, so this check always passes and exactly one album model is
            // returned.
            if (model.getImageAdapterModelList() != null) {
                list.add(model);
            }

        } else if (mode == 102) {

            int galleryLimit = limit;
            int offset = this.offset;
            //Initializing List
            list = new ArrayList<>();
            int column_index_data = 0, column_index_folder_name = 0,column_index_id=0;
            final String orderBy = MediaStore.Images.Media.DATE_MODIFIED+" DESC";
            String[] PROJECTION = {MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID,MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // On older versions paging is done by appending limit and offset to the sort order, e.g. "date_modified
            // DESC limit 50 offset 100" gives rows 101 to 150; newer versions pass them as query arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, galleryLimit);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, queryArgs, null);
            } else {
                cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, orderBy+" limit " + galleryLimit + " offset " + offset);
            }
            if (cur != null) {
                // getColumnIndexOrThrow throws if a column is missing. Nothing in this branch
                // catches that.
                column_index_data = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                column_index_id = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                column_index_folder_name = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            }
            mList = new ArrayList<>(0);

            if (cur != null) {
                mList = new ArrayList<>(cur.getCount());

                if (cur.moveToFirst()) {
                    do {
                        int imageId = cur.getInt(column_index_id);
                        String path = cur.getString(column_index_data);
                        String albumName = cur.getString(column_index_folder_name);
                        // Only images whose file is still on disk are kept. A page asked for with
                        // limit 50 can therefore hold fewer than 50 images.
                        boolean fileExists = new File(path).exists();

                        if(fileExists){
                            ImageGalleryImageAdapterModel imageItem = new ImageGalleryImageAdapterModel();
                            imageItem.setImageId(imageId);
                            imageItem.setImagePath(path);
                            imageItem.setAlbumName(albumName);
                            mList.add(imageItem);
                        }
                        final Uri imageUri = Uri.parse(path);
                    } while (cur.moveToNext());
                }
                cur.close();
            }
            //Passing params
            folder = new ImageGalleryAlbumAdapterModel();
            // This wrapper carries only the image list. No album id or name is set in mode 102.
            folder.setImageAdapterModelList(mList);
            //Adding in the list
            list.add(folder);

        } else if (mode == 103) {
            String imagePath;
            Cursor cursor;
            int galleryLimit = limit;
            int offset = this.offset;
            //Initializing List
            list = new ArrayList<>();
            int column_index_data = 0, column_index_folder_name = 0,imageId = 0;
            Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.DATA,MediaStore.Images.ImageColumns.MIME_TYPE,MediaStore.Images.ImageColumns.BUCKET_ID,MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Images.ImageColumns.DATE_ADDED,MediaStore.Images.ImageColumns.DATE_MODIFIED};
            // bucketId is inserted without quotes and bucketName inside single quotes; the quotes
            // were doubled by the constructor. The same selection is used on both the
            // query-arguments path and the sort-order path.
            String selection = " bucket_id=" + bucketId + " AND " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "='" + bucketName + "'";
            // As in mode 102, newer versions pass limit and offset as query arguments.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.ImageColumns.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, galleryLimit);
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
                cursor = context.getContentResolver().query(images, projection, queryArgs, null);
            } else {
                cursor= context.getContentResolver().query(images,projection,selection,null,MediaStore.Images.ImageColumns.DATE_MODIFIED+" DESC"+" limit " + galleryLimit + " offset " + offset);
            }
            if (cursor != null) {
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // imageId holds a column index here, not an id. The actual id is read per row into
                // imageIdx.
                imageId = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            }

            mList = new ArrayList<>(0);

            if (cursor != null) {
                mList = new ArrayList<>(cursor.getCount());

                if (cursor.moveToFirst()) {
                    do {
                        int imageIdx = cursor.getInt(imageId);
                        imagePath = cursor.getString(column_index_data);
                        String albumName = cursor.getString(column_index_folder_name);
                        boolean fileExists = new File(imagePath).exists();

                        // As in mode 102, missing files are dropped, so a page can come back
                        // shorter than limit.
                        if(fileExists){
                            ImageGalleryImageAdapterModel imageItem = new ImageGalleryImageAdapterModel();
                            imageItem.setImageId(imageIdx);
                            imageItem.setImagePath(imagePath);
                            imageItem.setAlbumName(albumName);
                            mList.add(imageItem);
                        }
                        Uri imageUri = Uri.parse(imagePath);
                    } while (cursor.moveToNext());
                }
                //Closing cursor
                cursor.close();
            }

            //Passing params
            folder = new ImageGalleryAlbumAdapterModel();
            folder.setImageAdapterModelList(mList);
            //Adding in the list
            list.add(folder);
        } else if (mode==104){
            Uri uri;
            String[] projection;

            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            projection = new String[]{MediaStore.Images.ImageColumns._ID
                    , MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            };
            // No sort order is given, so rows come in the provider's default order.
            cur = context.getContentResolver().query(uri, projection, null, null,  null);

            list = new ArrayList<>();

            if (cur != null) {
                try {
                    if (cur.getCount() > 0) {
                        list.clear();

                        cur.moveToFirst();
                        // There is no duplicate check, unlike mode 100. An album with 10 images
                        // yields 10 entries, each with a different cover id.
                        do {
                            folder = new ImageGalleryAlbumAdapterModel();
                            folder.setAlbumId(cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                            folder.setAlbumName(cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                            folder.setCoverId(cur.getLong(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID)));
                            list.add(folder);
                        } while (cur.moveToNext());

                        cur.close();
                    }
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }
        }
        return list;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(mode == 101){
            // Sorts by date added, then by date modified, both newest first.
            String sortOrder = " " + MediaStore.Images.Media.DATE_ADDED + " DESC, " + MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            String selection = " bucket_id=" + bucketId + " AND " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "='" + bucketName + "'";
            // The loader is only built here, on the UI thread. The query itself runs when
            // doInBackground calls loadInBackground.
            imageLoader = new CursorLoader(context, contentUri, projection, selection, null, sortOrder);
        }
    }
}
