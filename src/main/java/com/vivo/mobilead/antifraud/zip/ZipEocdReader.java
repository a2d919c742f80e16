/*
 * Finds a ZIP End of Central Directory (EOCD) record by reading the file's tail, and reads the
 * central directory's size and offset from it. findEocd first reads only the final 22 bytes, which
 * covers an archive with no comment. If that fails, it reads up to 22 + 65535 bytes and scans
 * backwards for a signature whose comment-length field matches the bytes that follow it. The
 * little-endian slice it returns starts at the record, and the two getters read from it at
 * absolute offsets. hasMagicAt checks for the ZIP64 locator just before the record.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.battery.strings.ByteChainDecoder;

public final class ZipEocdReader {

   /**
    * The ZIP64 EOCD locator is 20 bytes long and sits directly before the EOCD record.
    */
   private static final int LOCATOR_SIZE = 20;
   /**
    * Fixed part of the EOCD record; the variable-length comment follows it.
    */
   private static final int EOCD_MIN_SIZE = 22;
   private static final int MAX_COMMENT_LENGTH = 0xFFFF;
   private static final int EOCD_SIGNATURE = 0x06054b50;
   // ZIP64 end of central directory locator signature
   private static final int MAGIC_SIGNATURE = 0x504b0607;

   private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
   private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
   private static final int COMMENT_LENGTH_OFFSET = 20;

   /**
    * Reads at position + 16 with an absolute get, so the buffer's position is not moved.
    */
   public static long getCentralDirectoryOffset(ByteBuffer eocdBuffer) {
      checkLittleEndian(eocdBuffer);
      int position = eocdBuffer.position();
      return readUnsignedInt(eocdBuffer, position + CENTRAL_DIR_OFFSET_OFFSET);
   }

   private static long readUnsignedInt(ByteBuffer buffer, int offset) {
      // Masking makes the value unsigned: an int of -1 becomes 4294967295.
      return buffer.getInt(offset) & 0xffffffffL;
   }

   /**
    * Returns the contents of the End of Central Directory (EOCD) record and its offset
    * within the file, or {@code null} if no EOCD record was found.
    */
   public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile inputFile) throws IOException {
      // try without a zip comment first.
      if (inputFile.length() < EOCD_MIN_SIZE) {
         return null;
      }

      Pair<ByteBuffer, Long> maybeEocd = searchEocd(inputFile, 0);

      if (maybeEocd != null) {
         return maybeEocd;
      }
      // try again, allowing the maximum comment length
      return searchEocd(inputFile,  MAX_COMMENT_LENGTH);
   }

   private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile zip, int maxCommentSize)
           throws IOException {
      if (maxCommentSize < 0 || maxCommentSize > MAX_COMMENT_LENGTH) {
         throw new IllegalArgumentException(ByteChainDecoder.decodeChain(new byte[]{}, 132) + maxCommentSize);
      }

      long fileSize = zip.length();
      if (fileSize < EOCD_MIN_SIZE) {
         // No room for EoCD header.
         return null;
      }

      // For a 100-byte file with a 65535 limit, bytesToRead is 78, the buffer holds 100 bytes, and
      // the read starts at offset 0.
      long bytesToRead = Math.min(maxCommentSize, fileSize - EOCD_MIN_SIZE);

      ByteBuffer buf =
              ByteBuffer.allocate((int) (EOCD_MIN_SIZE + bytesToRead)).order(ByteOrder.LITTLE_ENDIAN);

      long zipFileOffset = fileSize - buf.capacity();

      zip.seek(zipFileOffset);
      zip.readFully(buf.array(), buf.arrayOffset(), buf.capacity());

      int eocdInBuf = findEocdOffset(buf);
      if (eocdInBuf == -1) {
         return null;
      }

      ((Buffer) buf).position(eocdInBuf);
      // The slice shares the bytes but starts at index 0 on the record; slices default to
      // big-endian, so the order must be set again.
      ByteBuffer eocd = buf.slice();
      eocd.order(ByteOrder.LITTLE_ENDIAN);

      // The file offset is the start of the tail plus the record's index in it.
      return Pair.create(eocd, zipFileOffset + eocdInBuf);
   }

   /**
    * @return true if the ZIP64 end of central directory locator signature is found
    *     {@code LOCATOR_SIZE} bytes before the given EOCD offset.
    */
   public static final boolean hasMagicAt(RandomAccessFile fileThatMayHaveSignature, long eocdOffset)
           throws IOException {
      long maybeMagicOffset = eocdOffset - LOCATOR_SIZE;
      // A record this close to the file start leaves no room for a locator.
      if (maybeMagicOffset < 0L){
         return false;
      }
      fileThatMayHaveSignature.seek(maybeMagicOffset);
      return (fileThatMayHaveSignature.readInt() == MAGIC_SIGNATURE);
   }


   /**
    * @return position of EOCD within {@code buf} or {@code -1} if EOCD wasn't found.
    */
   private static int findEocdOffset(ByteBuffer buf) {
      checkLittleEndian(buf);
      int capacity = buf.capacity();
      if (capacity < EOCD_MIN_SIZE) {
         return -1;
      }

      // Starts at the last spot where a 22-byte record fits, which means a comment length of 0.
      int eocdOffset = capacity - EOCD_MIN_SIZE;
      int maxCommentSize = Math.min(eocdOffset, MAX_COMMENT_LENGTH);
      // At step i the candidate starts i bytes earlier, so a real record must declare a comment
      // length of i. With a capacity of 30, the candidate at 8 needs length 0 and the candidate at
      // 5 needs length 3. This rejects signature bytes that happen to appear inside a comment.
      for (int i = 0; i <= maxCommentSize; i++) {
         if (buf.getInt(eocdOffset) == EOCD_SIGNATURE) {
            int commentLength = readUnsignedShort(buf, eocdOffset + COMMENT_LENGTH_OFFSET);
            if (commentLength == i) {
               return eocdOffset;
            }
         }

         eocdOffset--;
      }

      return -1;
   }

   private static void checkLittleEndian(ByteBuffer buf) {
      if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
         // Thrown for any buffer not set to little-endian, because every offset read here assumes
         // that order.
         throw new IllegalArgumentException(ByteChainDecoder.decodeChain(new byte[]{}, 236));
      }
   }

   private static int readUnsignedShort(ByteBuffer buffer, int offset) {
      return buffer.getShort(offset) & 0xffff;
   }

   /**
    * Works like getCentralDirectoryOffset but reads the 32-bit size at position + 12.
    */
   public static long getCentralDirectorySize(ByteBuffer eocdBuffer) {
      checkLittleEndian(eocdBuffer);
      int position = eocdBuffer.position();
      return readUnsignedInt(eocdBuffer, position + CENTRAL_DIR_SIZE_OFFSET);
   }
}
