package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclingBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/** Internal utility class to parse image headers. */
public final class ImageHeaderParserUtils {
  /**
   * Returns the orientation for the image data provided by the {@link
   * com.bumptech.glide.load.data.ParcelFileDescriptorRewinder}.
   *
   * <p>If no parsers in the list can successfully parse the orientation for the data this method
   * will return -1 to indicate it is not possible to determine the orientation of the data.
   *
   * @param parsers A list of parsers to use to attempt to read the orientation.
   * @param parcelFileDescriptorRewinder The {@link
   *     com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} wrapping the file descriptor.
   * @param byteArrayPool A byte array pool to use.
   * @throws IOException If an error occurs openening or reading the orientation from any of the
   *     header parsers.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // Each parser gets its own stream, opened after rewindAndGet, so one parser's reads do not set
    // where the next one starts.
    return runOrientationParsers(
        parsers,
        new OrientationCallback() {
          @Override
          public int parseOrientation(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclingBufferedInputStream(new FileInputStream(
                      parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              // Close failures are swallowed so they cannot replace the parser's result or its
              // exception.
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                }
              }
              // rewindAndGet runs again after close, whether the parser returned or threw, before
              // the next parser or the caller touches the descriptor.
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Returns the orientation for the image data provided by the {@link InputStream}.
   *
   * <p>If no parsers in the list can successfully parse the orientation for the data this method
   * will return -1 to indicate it is not possible to determine the orientation of the data.
   *
   * @param parsers A list of parsers to use to attempt to read the orientation.
   * @param is The InputStream containing the data to parse the orientation from.
   * @param byteArrayPool A byte array pool to use.
   * @throws IOException If an error occurs openening or reading the orientation from any of the
   *     header parsers.
   */
  public static int getOrientation(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream returns -1, the same value as "no parser could tell", without consulting any
    // parser.
    if (is == null) {
      return -1;
    }

    // Streams without mark support are wrapped so every parser can start from the same position
    // via reset.
    final InputStream nonNullIs = !is.markSupported() ? new RecyclingBufferedInputStream(is, byteArrayPool) : is;
    // 5*1024*1024 = 5,242,880 bytes. A parser that reads past this may invalidate the mark and
    // make reset throw IOException.
    nonNullIs.mark(5*1024*1024);
    return runOrientationParsers(
        parsers,
        new OrientationCallback() {
          @Override
          public int parseOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(nonNullIs, byteArrayPool);
            } finally {
              // Reset runs even when the parser throws and after the last parser. It rewinds
              // nonNullIs; when is was wrapped, is itself is not rewound.
              nonNullIs.reset();
            }
          }
        });
  }

  private static int runOrientationParsers(
      List<ImageHeaderParser> parsers, OrientationCallback callback) throws IOException {
    // Parsers are tried in list order and the first answer other than -1 wins. An empty list gives
    // -1, and an IOException from any parser stops the loop and propagates.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      final int result = callback.parseOrientation(parser);
      if (result != -1) {
        return result;
      }
    }

    return -1;
  }

  /**
   * Returns the {@link ImageHeaderParser.ImageType} for the image data provided by the {@link
   * com.bumptech.glide.load.data.ParcelFileDescriptorRewinder}.
   *
   * <p>If no parsers in the list can successfully parse the type for the data this method will
   * return {@link ImageHeaderParser.ImageType#UNKNOWN} to indicate it is not possible to determine
   * the type of the data.
   *
   * @param parsers A list of parsers to use to attempt to read the type.
   * @param parcelFileDescriptorRewinder The {@link
   *     com.bumptech.glide.load.data.ParcelFileDescriptorRewinder} wrapping the file descriptor.
   * @param byteArrayPool A byte array pool to use.
   * @throws IOException If an error occurs openening or reading the type from any of the header
   *     parsers.
   */
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers,
      @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // Same scheme as getOrientation: a new stream per parser over the descriptor returned by
    // rewindAndGet.
    return runTypeParsers(
        parsers,
        new TypeCallback() {
          @Override
          public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclingBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()),
                      byteArrayPool);
              return parser.getType(is);
            } finally {
              // Close failures are ignored so the parser's result or exception is what reaches the
              // caller.
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                }
              }
              // Runs after every parser, returned or thrown, before the next parser or the caller
              // uses the descriptor.
              parcelFileDescriptorRewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * Returns the type for the image data provided by the {@link InputStream}.
   *
   * <p>If no parsers in the list can successfully parse the type for the data this method will
   * return {@link ImageHeaderParser.ImageType#UNKNOWN} to indicate it is not possible to determine
   * the type of the data.
   *
   * @param parsers A list of parsers to use to attempt to read the type.
   * @param is The InputStream containing the data to parse the type from.
   * @param byteArrayPool A byte array pool to use.
   * @throws IOException If an error occurs openening or reading the type from any of the header
   *     parsers.
   */
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers,
      @Nullable final InputStream is,
      @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives UNKNOWN, the same value as "no parser recognised it".
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    final InputStream nonNullIs =
        !is.markSupported() ? new RecyclingBufferedInputStream(is, byteArrayPool) : is;
    // Same 5,242,880-byte read limit as getOrientation. Reading further may make reset fail.
    nonNullIs.mark(5*1024*1024);

    return runTypeParsers(
        parsers,
        new TypeCallback() {
          @Override
          public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(nonNullIs);
            } finally {
              nonNullIs.reset();
            }
          }
        });
  }

  /**
   * Returns the type for the image data provided by the {@link ByteBuffer}.
   *
   * <p>If no parsers in the list can successfully parse the type for the data this method will
   * return {@link ImageHeaderParser.ImageType#UNKNOWN} to indicate it is not possible to determine
   * the type of the data.
   *
   * @param parsers A list of parsers to use to attempt to read the type.
   * @param byteBuffer The ByteBuffer containing the data to parse the type from.
   * @throws IOException If an error occurs openening or reading the type from any of the header
   *     parsers.
   */
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer)
      throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // The buffer goes to each parser as is. Unlike the stream overloads, nothing is rewound
    // between parsers here.
    return runTypeParsers(
        parsers,
        new TypeCallback() {
          @Override
          public ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException {
            return parser.getType(byteBuffer);
          }
        });
  }

  private static ImageHeaderParser.ImageType runTypeParsers(
      List<ImageHeaderParser> parsers, TypeCallback callback) throws IOException {
    // First result other than UNKNOWN wins, in list order. An empty list gives UNKNOWN, and a
    // parser's IOException ends the loop.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType result = callback.parseType(parser);
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Lets the descriptor and stream variants share one parser loop.
   */
  private interface OrientationCallback {
    int parseOrientation(ImageHeaderParser parser) throws IOException;
  }

  private interface TypeCallback {
    ImageHeaderParser.ImageType parseType(ImageHeaderParser parser) throws IOException;
  }
}
