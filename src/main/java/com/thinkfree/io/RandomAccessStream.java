package com.thinkfree.io;

import java.io.IOException;
import java.io.InputStream;

import javax.imageio.stream.ImageInputStreamImpl;

/** A seekable stream over bytes held in memory; as an ImageInputStream it can be handed to ImageIO and re-read after seek(0). */
public class RandomAccessStream extends ImageInputStreamImpl {

	private final byte[] data;

	public RandomAccessStream(byte[] data) {
		this.data = data;
	}

	/** Reads in to its end (and closes it) into a new stream. */
	public static RandomAccessStream open(InputStream in) throws IOException {
		try (InputStream i = in) {
			return new RandomAccessStream(i.readAllBytes());
		}
	}

	@Override
	public int read() throws IOException {
		checkClosed();
		bitOffset = 0;
		return streamPos < data.length ? data[(int) streamPos++] & 0xff : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		checkClosed();
		bitOffset = 0;
		if (streamPos >= data.length) {
			return len == 0 ? 0 : -1;
		}
		int n = (int) Math.min(len, data.length - streamPos);
		System.arraycopy(data, (int) streamPos, b, off, n);
		streamPos += n;
		return n;
	}

	@Override
	public long length() {
		return data.length;
	}
}
