/*
 * Caches chat messages in a local SQLite database as a three-level tree: one row in the full table
 * per message, one row in small for each of its content parts, and a row in small_text,
 * small_image or small_file for each non-null content a part carries. All work goes through one
 * writable database opened by the singleton, and every public write runs its inserts or deletes
 * inside one transaction that endTransaction closes in a finally block. Inserts write the
 * generated row ids back onto the objects (setTimestamp, setUploadedBytes, setDownloadedBytes,
 * setLastUpdateTime, setTotalBytes), and later deletes find rows by reading those same fields.
 * Reads page through full rows newest first, then query each row's children to rebuild the tree.
 */
package unnamed;

import static com.beltezo.messager.operation.MessagerOperationHelper.data;
import static com.beltezo.messager.operation.MessagerOperationHelper.logger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于 SQLite 实现的缓存处理
 */
public class CSDaoImpl implements RecordDao {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed object,
     * which double-checked locking needs.
     */
    private static volatile CSDaoImpl instance;

    /**
     * Double-checked locking: the unlocked check keeps later calls cheap, and the second check
     * inside the lock stops two threads that both saw null from building two instances. The
     * Context passed on later calls is ignored.
     */
    public static CSDaoImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (CSDaoImpl.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold on to an Activity or similar short-lived context.
                    instance = new CSDaoImpl(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private CloudSoftDbHelper helper;
    /**
     * Opened once in the constructor and shared by every method; the private helpers take it as a
     * parameter but are always handed this same instance.
     */
    private final SQLiteDatabase db;

    private CSDaoImpl(Context context) {
        this.helper = new CloudSoftDbHelper(context);
        // Opening the writable database here means the first getInstance call does the open, and
        // any schema creation the helper performs, on the calling thread.
        this.db = helper.getWritableDatabase();
    }

    /**
     * Inserts every message as new rows in one transaction, so either all tree rows commit or none
     * do; returns false for null or empty input and when an exception is caught.
     */
    @Override
    public boolean saveAll(List<Message2> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        boolean result = false;
        SQLiteDatabase db = this.db;
        try {
            db.beginTransaction();
            // One ContentValues is reused for every row of every message; each insert helper
            // clears it first, so values from an earlier table never leak into the next insert.
            ContentValues values = new ContentValues();
            for (Message2 message : items) {
                insertFull(db, message, values);
            }
            db.setTransactionSuccessful();
            // Set only after setTransactionSuccessful, so a throw from any insert leaves result
            // false and endTransaction rolls everything back.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction(db);
        }
        return result;
    }

    /**
     * Replaces an already stored message: its old rows are deleted by the ids held on the objects,
     * then the tree is inserted again and gets new ids. A timestamp of zero or less means the
     * message has no stored full row id, so it is rejected.
     */
    @Override
    public boolean save(Message2 message) {
        if (message == null || message.getTimestamp() <= 0) {
            return false;
        }
        SQLiteDatabase db = this.db;
        try {
            db = this.db;
            db.beginTransaction();
            // Captured before the insert overwrites getTimestamp, so the log can show both the old
            // and the new full row id, e.g. oldId = 12, newId = 40.
            long id = message.getTimestamp();
            // Must run before insertFull, because insertFull overwrites the id fields that
            // deleteFull and its helpers use to locate the old rows.
            deleteFull(db, message);
            insertFull(db, message, new ContentValues());
            db.setTransactionSuccessful();
            if (data().isDebuggable()) {
                logger().i("CSDaoImpl", "更新缓存消息成功，oldId = " + id + ", newId = " + message.getTimestamp());
            }
            // Returning inside try still runs the finally block, so the transaction is committed
            // there; any exception skips setTransactionSuccessful and the finally rolls back.
            return true;
        } catch (Exception e) {
            if (data().isDebuggable()) {
                logger().e("CSDaoImpl", "更新缓存消息失败：" + e.getMessage());
                logger().e("CSDaoImpl", e);
            }
        } finally {
            endTransaction(db);
        }
        return false;
    }

    /**
     * Loads one page of messages for a user with their parts and contents; returns null for an
     * empty userId, when nothing matches, or when loading throws.
     */
    @Override
    public List<Message2> findPage(String userId, int limit, int offset) {
        List<Message2> messages = null;
        if (!TextUtils.isEmpty(userId)) {
            try {
                messages = loadFullMessages(this.db, userId, limit, offset);
            } catch (Exception e) {
                if (data().isDebuggable()) {
                    logger().e("CSDaoImpl", "从缓存获取消息列表List<CSMessageFull>失败：" + e.getMessage());
                    logger().e("CSDaoImpl", e);
                }
            }
        }
        return messages;
    }

    /**
     * Despite the count-style return, this deletes every cached message of the user whose msg_id
     * is in messageIds, in one transaction. It returns -1 for an empty userId and 0 in every other
     * case, including success and failure.
     */
    @Override
    public int countMatching(String userId, List<String> messageIds) {
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }

        if (messageIds == null || messageIds.isEmpty()) {
            return 0;
        }
        // Starts as null so endTransaction skips ending a transaction if an exception were thrown
        // before one was begun.
        SQLiteDatabase db = null;
        try {
            db = this.db;
            db.beginTransaction();
            deleteByMsgIds(db, userId, messageIds);
            db.setTransactionSuccessful();
            return 0;
        } catch (Exception e) {
            if (data().isDebuggable()) {
                logger().e("CSDaoImpl", "从缓存删除消息列表失败：" + e.getMessage());
                logger().e("CSDaoImpl", e);
            }
        } finally {
            endTransaction(db);
        }
        return 0;
    }

    /**
     * Writes one full row and then all of its parts. The message's getLocalPath value goes into
     * user_id and getLocalUrl into session_ticket. The new row id is stored via setTimestamp, and
     * it becomes the full_id of every child row inserted below.
     */
    private void insertFull(final SQLiteDatabase db, final Message2 message, ContentValues values) {
        values.clear();
        values.put("user_id", message.getLocalPath());
        values.put("session_ticket", message.getLocalUrl());
        values.put("msg_id", message.getMsgId());
        values.put("send_time", message.getTimeMillis());
        values.put("send_status", message.getState());
        values.put("send_from", message.getStatus());
        // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, and that
        // value is then stored and passed on to the children as their full_id.
        long fullId = db.insert("full", null, values);
        message.setTimestamp(fullId);
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "插入一条大消息成功，id = " + fullId);
        }
        // A message with no parts stops after its full row; loadFullMessages then leaves its
        // message list unset.
        List<MessageContent> smalls = message.getMessages();
        if (smalls == null || smalls.isEmpty()) {
            return;
        }
        for (MessageContent small : smalls) {
            insertSmall(db, fullId, small, values);
        }
    }

    /**
     * Writes one part row linked to fullId, records its own id via setUploadedBytes and the parent
     * id via setTotalBytes, then inserts a content row for each of text, image and file that is
     * non-null; a part can therefore get more than one content row.
     */
    private void insertSmall(final SQLiteDatabase db, final long fullId, final MessageContent small, ContentValues values) {
        values.clear();
        values.put("full_id", fullId);
        values.put("user_id", small.getLocalPath());
        values.put("type", small.getType());
        long smallId = db.insert("small", null, values);
        small.setUploadedBytes(smallId);
        small.setTotalBytes(fullId);
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "    插入一条小消息成功, fullId = " + fullId + ", smallId = " + smallId);
        }
        {
            // Each content lookup sits in its own block so the local variable names stay short and
            // cannot clash with one another.
            TextContent text = small.getText();
            if (text != null) {
                insertText(db, fullId, smallId, text, values);
            }
        }
        {
            ImageContent image = small.getImage();
            if (image != null) {
                insertImage(db, fullId, smallId, image, values);
            }
        }
        {
            FileContent file = small.getFile();
            if (file != null) {
                insertFile(db, fullId, smallId, file, values);
            }
        }
    }

    /**
     * Stores text content; its own id goes to setUploadedBytes, the part id to setLastUpdateTime
     * and the full id to setTotalBytes, the same fields loadTextMessage later fills from the _id,
     * small_id and full_id columns.
     */
    private void insertText(final SQLiteDatabase db, final long fullId, final long smallId, final TextContent text, ContentValues values) {
        values.clear();
        values.put("full_id", fullId);
        values.put("small_id", smallId);
        values.put("user_id", text.getLocalPath());
        values.put("type", text.getType());
        values.put("content", text.getContent());
        values.put("action", text.getAction());
        long id = db.insert("small_text", null, values);
        text.setUploadedBytes(id);
        text.setLastUpdateTime(smallId);
        text.setTotalBytes(fullId);
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "        插入一条纯文本小消息成功, fullId = " + fullId + ", smallId = " + smallId + ", id = " + id);
        }
    }

    /**
     * Stores image content with its size and preview size; unlike text, the row id goes to
     * setDownloadedBytes, which deleteImage later reads to find the row.
     */
    private void insertImage(final SQLiteDatabase db, final long fullId, final long smallId, final ImageContent image, ContentValues values) {
        values.clear();
        values.put("full_id", fullId);
        values.put("small_id", smallId);
        values.put("user_id", image.getLocalPath());
        values.put("url", image.getUrl());
        values.put("width", image.getWidth());
        values.put("height", image.getHeight());
        values.put("display_width", image.getPreviewWidth());
        values.put("display_height", image.getPreviewHeight());
        long id = db.insert("small_image", null, values);
        image.setDownloadedBytes(id);
        image.setLastUpdateTime(smallId);
        image.setTotalBytes(fullId);
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "        插入一条图片小消息成功, fullId = " + fullId + ", smallId = " + smallId + ", id = " + id);
        }
    }

    /**
     * Stores file content; as for images, the row id is kept via setDownloadedBytes, which
     * deleteFile reads back.
     */
    private void insertFile(final SQLiteDatabase db, final long fullId, final long smallId, final FileContent file, ContentValues values) {
        values.clear();
        values.put("full_id", fullId);
        values.put("small_id", smallId);
        values.put("user_id", file.getLocalPath());
        values.put("name", file.getName());
        values.put("url", file.getUrl());
        long id = db.insert("small_file", null, values);
        file.setDownloadedBytes(id);
        file.setLastUpdateTime(smallId);
        file.setTotalBytes(fullId);
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "        插入一条文件小消息成功, fullId = " + fullId + ", smallId = " + smallId + ", id = " + id);
        }
    }

    /**
     * Finds the full row ids matching the message ids and deletes each full row plus all child
     * rows carrying that full_id. Only deleted full rows are counted: for msgIds matching rows 5
     * and 7, the result is 2 whatever number of parts and contents were removed.
     */
    private int deleteByMsgIds(final SQLiteDatabase db, final String userId, List<String> messageIds) {
        // Returns null both for no input and for no matching rows, so both cases end here with 0.
        List<Long> ids = queryFullIdsByMsgIds(db, userId, messageIds);
        if (ids == null || ids.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (long id : ids) {
            count += db.delete("full",
                    "user_id=? AND _id=?",
                    new String[]{userId, String.valueOf(id)});

            // Child rows are matched by full_id rather than by their own ids, so no Message2
            // objects are needed; each query also requires user_id to equal userId.
            db.delete("small",
                    "user_id=? AND full_id=?",
                    new String[]{userId, String.valueOf(id)});

            db.delete("small_text",
                    "user_id=? AND full_id=?",
                    new String[]{userId, String.valueOf(id)});

            db.delete("small_image",
                    "user_id=? AND full_id=?",
                    new String[]{userId, String.valueOf(id)});

            db.delete("small_file",
                    "user_id=? AND full_id=?",
                    new String[]{userId, String.valueOf(id)});
        }
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "根据消息id删除一条大消息成功，userId = " + userId + ", msgId = " + messageIds + ", 删除数量 = " + count);
        }
        return count;
    }

    /**
     * Removes a stored message by the ids held on the objects rather than by a query: the full row
     * by getTimestamp, then each part and its contents through deleteSmall. Parts missing from the
     * object's list keep their rows.
     */
    private void deleteFull(final SQLiteDatabase db, final Message2 full) {
        // Matches on _id alone with no user_id condition, unlike deleteByMsgIds.
        final int count = db.delete("full", "_id=?",
                new String[]{String.valueOf(full.getTimestamp())});
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "删除一条大消息成功，id = " + full.getTimestamp() + ", count = " + count);
        }
        List<MessageContent> messages = full.getMessages();
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (MessageContent small : messages) {
            deleteSmall(db, small);
        }
    }

    /**
     * Deletes the part row whose _id is getUploadedBytes, then its text, image and file rows; each
     * content helper returns early for null content.
     */
    private void deleteSmall(final SQLiteDatabase db, final MessageContent small) {
        final int count = db.delete("small", "_id=?",
                new String[]{String.valueOf(small.getUploadedBytes())});
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "删除一条小消息成功，id = " + small.getUploadedBytes() + ", count = " + count);
        }
        deleteText(db, small.getText());
        deleteImage(db, small.getImage());
        deleteFile(db, small.getFile());
    }

    /**
     * Text rows are found by getUploadedBytes, matching the field insertText set from the new row
     * id.
     */
    private void deleteText(final SQLiteDatabase db, final TextContent text) {
        if (text == null) {
            return;
        }
        final int count = db.delete("small_text", "_id=?",
                new String[]{String.valueOf(text.getUploadedBytes())});
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "删除一条小消息文本消息成功，id = " + text.getUploadedBytes() + ", count = " + count);
        }
    }

    /**
     * Image rows are found by getDownloadedBytes, matching insertImage.
     */
    private void deleteImage(final SQLiteDatabase db, final ImageContent image) {
        if (image == null) {
            return;
        }
        final int count = db.delete("small_image", "_id=?",
                new String[]{String.valueOf(image.getDownloadedBytes())});
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "删除一条小消息图片消息成功，id = " + image.getDownloadedBytes() + ", count = " + count);
        }
    }

    /**
     * File rows are found by getDownloadedBytes, matching insertFile.
     */
    private void deleteFile(final SQLiteDatabase db, final FileContent file) {
        if (file == null) {
            return;
        }
        final int count = db.delete("small_file", "_id=?",
                new String[]{String.valueOf(file.getDownloadedBytes())});
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "删除一条小消息文件消息成功，id = " + file.getDownloadedBytes() + ", count = " + count);
        }
    }

    /**
     * Rebuilds the tree for one page: one query for the full rows, then one for the parts of each
     * full row, then one more per part for its content. A page of 10 messages with 2 parts each
     * therefore runs 1 + 10 + 20 queries, plus the count query inside queryFullMessages.
     */
    private List<Message2> loadFullMessages(final SQLiteDatabase db, final String userId, int limit, int offset) {
        long start = System.currentTimeMillis();
        List<Message2> fulls = queryFullMessages(db, userId, limit, offset);
        if (data().isDebuggable()) {
            logger().d("CSDaoImpl", "查询到 " + (fulls != null ? fulls.size() : -1) + " 条大消息");
        }
        // An empty or null page is returned as null, so callers only need to check for null.
        if (fulls != null && !fulls.isEmpty()) {
            List<MessageContent> smalls;
            for (Message2 full : fulls) {
                // getTimestamp holds the full row _id here, because queryFullMessages filled it
                // from that column.
                smalls = loadSmallMessages(db, userId, full.getTimestamp());
                if (smalls != null && !smalls.isEmpty()) {
                    for (MessageContent small : smalls) {
                        // Only the three known type strings get content loaded; any other type
                        // leaves the part without content. A null type would make the string
                        // switch throw, and findPage would catch it and return null.
                        switch (small.getType()) {
                            case "text":
                                small.setText(loadTextMessage(db, userId, full.getTimestamp(), small.getUploadedBytes()));
                                break;
                            case "image":
                                small.setImage(loadImageMessage(db, userId, full.getTimestamp(), small.getUploadedBytes()));
                                break;
                            case "file":
                                small.setFile(loadFileMessage(db, userId, full.getTimestamp(), small.getUploadedBytes()));
                                break;
                        }
                    }
                    // Set only when parts were found, so a message with no part rows keeps
                    // whatever list its constructor gives it.
                    full.setMessages(smalls);
                }
            }
            if (data().isDebuggable()) {
                logger().i("CSDaoImpl", "从缓存获取消息列表List<CSMessageFull>成功，共 " + (fulls.size()) + " 条数据，耗时 " + (System.currentTimeMillis() - start) + " 毫秒。");
            }
        } else {
            fulls = null;
        }
        return fulls;
    }

    /**
     * Reads one page of full rows for the user, newest first by _id, and maps each row onto a new
     * Message2. The read side mirrors insertFull: user_id goes to setLocalPath and session_ticket
     * to setLocalUrl.
     */
    private List<Message2> queryFullMessages(final SQLiteDatabase db, final String userId, int limit, int offset) {
        Cursor cursor = null;
        try {
            int totalCount = countFullMessages(db, userId);
            // Rows that would still be left after this page.
            int remain = totalCount - offset - limit;
            // When the leftover rows would make a last page no bigger than one normal page, they
            // are merged into this one. Example: 25 rows, offset 10, limit 10 gives remain 5, so
            // limit becomes 15 and rows 10 to 24 come back together. With 40 rows remain is 20,
            // above limit, so nothing changes.
            if (remain > 0 && remain <= limit) {
                // 把最后的 remain 条数据一次性查询完毕
                limit += remain;
            }
            if (data().isDebuggable()) {
                logger().d("CSDaoImpl", "查询到数据库中消息总数量：" + totalCount + ", 本次需要获取的数量：" + limit + ", offset：" + offset);
            }
            // The limit string "offset, limit" uses SQLite's LIMIT offset, count form, so the
            // offset comes first.
            cursor = db.query("full", null,
                    "user_id=?",
                    new String[]{userId}, null, null, "_id DESC",
                    offset + ", " + limit);
            // Zero rows give null rather than an empty list.
            final int count = cursor.getCount();
            if (count == 0) {
                return null;
            }
            // Column indexes are looked up once before the loop, not once per row.
            final int idIndex = cursor.getColumnIndex("_id");
            final int userIdIndex = cursor.getColumnIndex("user_id");
            final int msgIdIndex = cursor.getColumnIndex("msg_id");
            final int ticketIndex = cursor.getColumnIndex("session_ticket");
            final int sendTimeIndex = cursor.getColumnIndex("send_time");
            final int statusIndex = cursor.getColumnIndex("send_status");
            final int sourceIndex = cursor.getColumnIndex("send_from");
            // 创建消息列表
            List<Message2> result = new ArrayList<>(count);
            // 循环遍历结果集
            while (cursor.moveToNext()) {
                Message2 message = new Message2();
                message.setTimestamp(cursor.getLong(idIndex));
                message.setLocalPath(cursor.getString(userIdIndex));
                message.setMsgId(cursor.getString(msgIdIndex));
                message.setLocalUrl(cursor.getString(ticketIndex));
                message.setDateMillis(cursor.getLong(sendTimeIndex));
                message.setState(cursor.getInt(statusIndex));
                message.setStatus(cursor.getInt(sourceIndex));
                result.add(message);
            }
            return result;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Loads the part rows of one full row, storing _id via setUploadedBytes and full_id via
     * setTotalBytes, the same fields insertSmall sets; returns null when there are none.
     */
    private List<MessageContent> loadSmallMessages(final SQLiteDatabase db, final String userId, final long fullId) {
        Cursor cursor = null;
        try {
            // No ORDER BY is given, so the order of parts is whatever order SQLite returns.
            cursor = db.query("small", null,
                    "user_id=? AND full_id=?",
                    new String[]{userId, String.valueOf(fullId)}, null, null, null);
            final int count = cursor.getCount();
            if (count == 0) {
                return null;
            }
            final int idIndex = cursor.getColumnIndex("_id");
            final int userIdIndex = cursor.getColumnIndex("user_id");
            final int fullIdIndex = cursor.getColumnIndex("full_id");
            final int typeIndex = cursor.getColumnIndex("type");
            // 创建消息列表
            List<MessageContent> result = new ArrayList<>(count);
            // 循环遍历结果集
            while (cursor.moveToNext()) {
                MessageContent message = new MessageContent();
                message.setUploadedBytes(cursor.getLong(idIndex));
                message.setLocalPath(cursor.getString(userIdIndex));
                message.setTotalBytes(cursor.getLong(fullIdIndex));
                message.setType(cursor.getString(typeIndex));
                result.add(message);
            }
            return result;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Loads the text content of one part, matched by user, full id and part id together.
     */
    private TextContent loadTextMessage(final SQLiteDatabase db, final String userId, final long fullId, final long smallId) {
        Cursor cursor = null;
        try {
            cursor = db.query("small_text", null,
                    "user_id=? AND full_id=? AND small_id=?",
                    new String[]{userId, String.valueOf(fullId), String.valueOf(smallId)}, null, null, null);
            // When several rows match, only the first is read below.
            if (cursor.getCount() == 0) {
                return null;
            }
            final int idIndex = cursor.getColumnIndex("_id");
            final int userIdIndex = cursor.getColumnIndex("user_id");
            final int fullIdIndex = cursor.getColumnIndex("full_id");
            final int smallIdIndex = cursor.getColumnIndex("small_id");
            final int typeIndex = cursor.getColumnIndex("type");
            final int contentIndex = cursor.getColumnIndex("content");
            final int actionIndex = cursor.getColumnIndex("action");

            // Guards the single read, so the cursor is never read while positioned before its
            // first row.
            if (!cursor.moveToNext()) {
                return null;
            }
            TextContent message = new TextContent();
            message.setUploadedBytes(cursor.getLong(idIndex));
            message.setLocalPath(cursor.getString(userIdIndex));
            message.setTotalBytes(cursor.getLong(fullIdIndex));
            message.setLastUpdateTime(cursor.getLong(smallIdIndex));
            message.setType(cursor.getString(typeIndex));
            message.setContent(cursor.getString(contentIndex));
            message.setAction(cursor.getString(actionIndex));
            return message;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Loads the image content of one part; the row id is put back via setDownloadedBytes so
     * deleteImage can find it later.
     */
    private ImageContent loadImageMessage(final SQLiteDatabase db, final String userId, final long fullId, final long smallId) {
        Cursor cursor = null;
        try {
            cursor = db.query("small_image", null,
                    "user_id=? AND full_id=? AND small_id=?",
                    new String[]{userId, String.valueOf(fullId), String.valueOf(smallId)}, null, null, null);
            if (cursor.getCount() == 0) {
                return null;
            }
            final int idIndex = cursor.getColumnIndex("_id");
            final int userIdIndex = cursor.getColumnIndex("user_id");
            final int fullIdIndex = cursor.getColumnIndex("full_id");
            final int smallIdIndex = cursor.getColumnIndex("small_id");
            final int urlIndex = cursor.getColumnIndex("url");
            final int widthIndex = cursor.getColumnIndex("width");
            final int heightIndex = cursor.getColumnIndex("height");
            final int displayWidthIndex = cursor.getColumnIndex("display_width");
            final int displayHeightIndex = cursor.getColumnIndex("display_height");
            if (!cursor.moveToNext()) {
                return null;
            }
            ImageContent message = new ImageContent();
            message.setDownloadedBytes(cursor.getLong(idIndex));
            message.setLocalPath(cursor.getString(userIdIndex));
            message.setTotalBytes(cursor.getLong(fullIdIndex));
            message.setLastUpdateTime(cursor.getLong(smallIdIndex));
            message.setUrl(cursor.getString(urlIndex));
            message.setWidth(cursor.getInt(widthIndex));
            message.setHeight(cursor.getInt(heightIndex));
            message.setPreviewWidth(cursor.getInt(displayWidthIndex));
            message.setPreviewHeight(cursor.getInt(displayHeightIndex));
            return message;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Loads the file content of one part, mapped the same way insertFile stored it.
     */
    private FileContent loadFileMessage(final SQLiteDatabase db, final String userId, final long fullId, final long smallId) {
        Cursor cursor = null;
        try {
            cursor = db.query("small_file", null,
                    "user_id=? AND full_id=? AND small_id=?",
                    new String[]{userId, String.valueOf(fullId), String.valueOf(smallId)}, null, null, null);
            if (cursor.getCount() == 0) {
                return null;
            }
            final int idIndex = cursor.getColumnIndex("_id");
            final int userIdIndex = cursor.getColumnIndex("user_id");
            final int fullIdIndex = cursor.getColumnIndex("full_id");
            final int smallIdIndex = cursor.getColumnIndex("small_id");
            final int nameIndex = cursor.getColumnIndex("name");
            final int urlIndex = cursor.getColumnIndex("url");

            if (!cursor.moveToNext()) {
                return null;
            }
            FileContent message = new FileContent();
            message.setDownloadedBytes(cursor.getLong(idIndex));
            message.setLocalPath(cursor.getString(userIdIndex));
            message.setTotalBytes(cursor.getLong(fullIdIndex));
            message.setLastUpdateTime(cursor.getLong(smallIdIndex));
            message.setName(cursor.getString(nameIndex));
            message.setUrl(cursor.getString(urlIndex));
            return message;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Returns how many full rows the user has, used to size the last page in queryFullMessages.
     */
    private int countFullMessages(final SQLiteDatabase db, final String userId) {
        Cursor cursor = null;
        try {
            cursor = db.query("full", new String[]{"COUNT(*)"},
                    "user_id=?",
                    new String[]{userId}, null, null, null);
            // An aggregate query always returns a row; this check is only a guard, giving 0 if
            // there is none.
            if (!cursor.moveToFirst()) {
                return 0;
            }
            return cursor.getInt(0);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Returns the full row ids of the user whose msg_id is in msgIds, or null when msgIds is empty
     * or nothing matches.
     */
    private List<Long> queryFullIdsByMsgIds(final SQLiteDatabase db, final String userId, List<String> msgIds) {
        Cursor cursor = null;
        try {
            if (msgIds == null || msgIds.isEmpty()) {
                return null;
            }
            List<String> placeholders = new ArrayList<>();
            // Copied so that inserting userId at the front does not change the caller's list.
            List<String> param = new ArrayList<>(msgIds);
            for (int i = 0, c = param.size(); i < c; i++) {
                placeholders.add("?");
            }
            // userId goes first because the first placeholder in the selection is user_id=?.
            // Example: msgIds ["a","b"] gives the selection "user_id=? AND msg_id IN (?,?)" with
            // arguments [userId, "a", "b"].
            param.add(0, userId);
            cursor = db.query("full", new String[]{"_id"},
                    "user_id=? AND msg_id IN ("
                            + TextUtils.join(",", placeholders) + ")",
                    param.toArray(new String[param.size()]), null, null, null);
            if (cursor.getCount() > 0) {
                List<Long> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0));
                }
                return result;
            }
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Ends the current transaction, which commits if setTransactionSuccessful was called and rolls
     * back otherwise; a null database is skipped.
     */
    private static void endTransaction(final SQLiteDatabase db) {
        if (db != null) {
            db.endTransaction();
        }
    }

    /**
     * Used in finally blocks, where the cursor is still null if the query itself threw.
     */
    private static void closeCursor(final Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

}
