/*
 * Saves and restores a session of device address, picker state, editor tabs and image tabs as a
 * zip archive. The archive holds a JSON manifest, session.json, that names one entry each for the
 * device, the picker, every editor text and every image. save writes a temporary archive and reads
 * it back to validate it. It then copies the current archive to a backup if that archive still
 * reads cleanly, and renames the temporary file over the archive. load reads the archive, falls
 * back to the backup, and reports per-tab and per-section failures in a LoadResult instead of
 * failing outright, with every entry it reads checked against its recorded CRC.
 */
package com.pelsavex;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The archive and its backup sit side by side in the directory given to the constructor, and save
 * creates its temporary files in that same directory so the final moves stay within one directory.
 */
public class _1FCPSessionStore {
	private final Path archive, backup;

	public static final class DeviceState {
		public final String ip;
		public final int port;

		public DeviceState(final String ip, final int port) {
			this.ip = ip;
			this.port = port;
		}

		@Override
		public boolean equals(final Object other) {
			if (!(other instanceof DeviceState)) {
				return false;
			}
			final DeviceState that = (DeviceState) other;
			return Objects.equals(ip, that.ip) && port == that.port;
		}

		@Override
		public int hashCode() {
			return Objects.hash(ip, port);
		}
	}

	/**
	 * equals and hashCode cover every field, so a PickerState comparison notices a change to any
	 * single colour.
	 */
	public static final class PickedColor {
		public boolean undefined;
		public int x, y, rgb;
		public String text = "";
		public Integer swatch;

		@Override
		public boolean equals(final Object other) {
			if (!(other instanceof PickedColor)) {
				return false;
			}
			final PickedColor that = (PickedColor) other;
			return undefined == that.undefined && x == that.x && y == that.y && rgb == that.rgb &&
					Objects.equals(text, that.text) && Objects.equals(swatch, that.swatch);
		}

		@Override
		public int hashCode() {
			return Objects.hash(undefined, x, y, rgb, text, swatch);
		}
	}

	/**
	 * Arrays are compared through Arrays.equals and Arrays.hashCode because array equals would
	 * only compare identity. readPickerState requires marks to keep exactly this length of 11 and
	 * both rectangles exactly 4 entries.
	 */
	public static final class PickerState {
		public final List<PickedColor> colors = new ArrayList<>();
		public final boolean[] marks = new boolean[11];
		public final int[] rectAS = new int[4], rectXC = new int[4];
		public boolean showAS, showXC;
		public String formatModule;
		public Integer lastPick;
		public final List<String> resultColumns = new ArrayList<>();
		public final List<List<String>> resultRows = new ArrayList<>();

		@Override
		public boolean equals(final Object other) {
			if (!(other instanceof PickerState)) {
				return false;
			}
			final PickerState that = (PickerState) other;
			return colors.equals(that.colors) && Arrays.equals(marks, that.marks) &&
					Arrays.equals(rectAS, that.rectAS) && Arrays.equals(rectXC, that.rectXC) &&
					showAS == that.showAS && showXC == that.showXC &&
					Objects.equals(formatModule, that.formatModule) &&
					Objects.equals(lastPick, that.lastPick) &&
					resultColumns.equals(that.resultColumns) && resultRows.equals(that.resultRows);
		}

		@Override
		public int hashCode() {
			return Objects.hash(colors, Arrays.hashCode(marks), Arrays.hashCode(rectAS),
					Arrays.hashCode(rectXC), showAS, showXC, formatModule, lastPick,
					resultColumns, resultRows);
		}
	}

	/**
	 * text is the current buffer and savedText the content last saved; each is stored as its own
	 * UTF-8 entry.
	 */
	public static final class EditorState {
		public String title, path, text, savedText;
		public boolean fileChanged;
		public int caretDot, caretMark, viewX, viewY;
	}

	/**
	 * encodedImage lets writeArchive reuse an earlier PNG encoding, but only while its image is
	 * the same object as image.
	 */
	public static final class ImageState {
		public String title, path;
		public BufferedImage image;
		public _1FCPSessionStore.EncodedImage encodedImage;
		public double scale = 1;
		public int viewX, viewY;
		public Point viewInImage;
	}

	/**
	 * Encodes the image to PNG once and caches the bytes and their CRC, so saving an unchanged
	 * image again skips encoding.
	 */
	public static final class EncodedImage {
		public final BufferedImage image;
		private byte[] png;
		private long crc;

		public EncodedImage(final BufferedImage image) {
			this.image = image;
		}

		/**
		 * STORED entries must carry their size and CRC before putNextEntry, which is why both are
		 * computed first. ImageIO.write returns false when no PNG writer accepts the image, and
		 * that case becomes an IOException.
		 */
		private void writeTo(final ZipOutputStream zip, final String name) throws IOException {
			if (png == null) {
				final ByteArrayOutputStream output = new ByteArrayOutputStream();
				if (!ImageIO.write(image, "png", output)) {
					throw new IOException("Cannot encode image: " + name);
				}
				png = output.toByteArray();
				final CRC32 checksum = new CRC32();
				checksum.update(png);
				crc = checksum.getValue();
			}
			final ZipEntry entry = new ZipEntry(name);
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(png.length);
			entry.setCrc(crc);
			zip.putNextEntry(entry);
			zip.write(png);
			zip.closeEntry();
		}
	}

	/**
	 * selectedEditor and selectedImage index into editors and images, with -1 meaning no
	 * selection.
	 */
	public static final class Snapshot {
		public DeviceState device;
		public PickerState picker;
		public final List<EditorState> editors = new ArrayList<>();
		public final List<ImageState> images = new ArrayList<>();
		public int selectedEditor = -1, selectedImage = -1;
	}

	/**
	 * failedTabs collects the titles of tabs that could not be read, and each Unreadable flag
	 * marks a section that failed while the rest still loaded. archiveUnreadable is set only by
	 * load, when the backup read fails as well.
	 */
	public static final class LoadResult {
		public Snapshot snapshot = new Snapshot();
		public final List<String> failedTabs = new ArrayList<>();
		public boolean usedBackup;
		public boolean archiveUnreadable;
		public boolean pickerUnreadable;
		public boolean deviceUnreadable;
		public String pickerWarning;
	}

	public _1FCPSessionStore(final Path directory) {
		archive = directory.resolve("XXTColorPicker.session.zip");
		backup = directory.resolve("XXTColorPicker.session.zip.bak");
	}

	/**
	 * Any failure on the archive, including a bad manifest, falls through to the backup, and a
	 * missing archive with a present backup also reads the backup. An empty result without flags
	 * comes back only when neither file exists; if the backup read fails, archiveUnreadable is set
	 * on an empty snapshot.
	 */
	public LoadResult load() {
		if (Files.exists(archive)) {
			try {
				return readArchive(archive, true);
			} catch (final IOException | RuntimeException exception) {
				exception.printStackTrace();
			}
		} else if (!Files.exists(backup)) {
			return new LoadResult();
		}
		try {
			final LoadResult result = readArchive(backup, true);
			result.usedBackup = true;
			return result;
		} catch (final IOException | RuntimeException exception) {
			exception.printStackTrace();
			final LoadResult result = new LoadResult();
			result.archiveUnreadable = true;
			return result;
		}
	}

	/**
	 * The new archive is validated before anything is replaced, and the old archive becomes the
	 * backup only if it reads without failed tabs or sections, so a damaged archive never
	 * overwrites the backup. A validation failure throws and leaves both files untouched.
	 */
	public void save(final Snapshot snapshot) throws IOException {
		final Path directory = archive.toAbsolutePath().getParent();
		final Path temporary = Files.createTempFile(directory, "XXTColorPicker.session-", ".tmp");
		Path temporaryBackup = null;
		try {
			writeArchive(temporary, snapshot);
			// retainContents false parses and checks every entry but keeps nothing and reads no
			// editor files from disk.
			final LoadResult validated = readArchive(temporary, false);
			if (!validated.failedTabs.isEmpty() || validated.pickerUnreadable ||
					validated.deviceUnreadable) {
				throw new IOException("Session validation failed");
			}
			boolean currentValid = false;
			if (Files.exists(archive)) {
				try {
					final LoadResult current = readArchive(archive, false);
					currentValid = current.failedTabs.isEmpty() && !current.pickerUnreadable &&
							!current.deviceUnreadable;
				} catch (final IOException | RuntimeException exception) {
					exception.printStackTrace();
				}
			}
			// Copying to a temporary file and then moving it lets the backup be replaced
			// atomically where the file system allows, so a crash leaves either the old backup or
			// the new one.
			if (currentValid) {
				temporaryBackup = Files.createTempFile(directory, "XXTColorPicker.session-backup-", ".tmp");
				Files.copy(archive, temporaryBackup, StandardCopyOption.REPLACE_EXISTING);
				replaceArchive(temporaryBackup, backup);
			}
			replaceArchive(temporary, archive);
		} finally {
			Files.deleteIfExists(temporary);
			if (temporaryBackup != null) {
				Files.deleteIfExists(temporaryBackup);
			}
		}
	}

	/**
	 * Forcing the source to storage before the rename means a rename that survives a crash points
	 * at fully written data. Where the file system cannot move atomically, a plain replacing move
	 * is used instead.
	 */
	private static void replaceArchive(final Path source, final Path target) throws IOException {
		try (final FileChannel channel = FileChannel.open(source, StandardOpenOption.WRITE)) {
			channel.force(true);
		}
		try {
			Files.move(source, target, StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
		} catch (final AtomicMoveNotSupportedException exception) {
			Files.move(source, target, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Entry names come from list positions: the editor at index 2 gets editors/2.txt and
	 * editors/2.saved.txt, and the manifest records those names. The manifest is written last,
	 * once every tab has been added to its arrays.
	 */
	private static void writeArchive(final Path destination, final Snapshot snapshot)
			throws IOException {
		final JSONObject manifest = new JSONObject();
		manifest.put("version", 1);
		manifest.put("selectedEditor", snapshot.selectedEditor);
		manifest.put("selectedImage", snapshot.selectedImage);
		final JSONArray editors = new JSONArray(), images = new JSONArray();
		try (final ZipOutputStream zip = new ZipOutputStream(
				new BufferedOutputStream(Files.newOutputStream(destination)))) {
			// The device and picker keys appear in the manifest only when those parts are present;
			// readArchive checks has() before reading them.
			if (snapshot.device != null) {
				manifest.put("device", "device.json");
				final JSONObject device = new JSONObject();
				device.put("ip", snapshot.device.ip);
				device.put("port", snapshot.device.port);
				zip.putNextEntry(new ZipEntry("device.json"));
				zip.write(device.toString().getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			if (snapshot.picker != null) {
				manifest.put("picker", "picker.json");
				zip.putNextEntry(new ZipEntry("picker.json"));
				zip.write(writePickerState(snapshot.picker));
				zip.closeEntry();
			}
			for (int i = 0; i < snapshot.editors.size(); i++) {
				final EditorState state = snapshot.editors.get(i);
				final JSONObject entry = new JSONObject();
				entry.put("title", state.title);
				entry.put("path", state.path);
				entry.put("fileChanged", state.fileChanged);
				entry.put("caretDot", state.caretDot);
				entry.put("caretMark", state.caretMark);
				entry.put("viewX", state.viewX);
				entry.put("viewY", state.viewY);
				final String textEntry = "editors/" + i + ".txt";
				final String savedEntry = "editors/" + i + ".saved.txt";
				entry.put("text", textEntry);
				entry.put("savedText", savedEntry);
				zip.putNextEntry(new ZipEntry(textEntry));
				// Both text and savedText must be non-null, since each is encoded directly.
				zip.write(state.text.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
				zip.putNextEntry(new ZipEntry(savedEntry));
				zip.write(state.savedText.getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
				editors.put(entry);
			}
			for (int i = 0; i < snapshot.images.size(); i++) {
				final ImageState state = snapshot.images.get(i);
				final JSONObject entry = new JSONObject();
				entry.put("title", state.title);
				entry.put("path", state.path);
				entry.put("scale", state.scale);
				entry.put("viewX", state.viewX);
				entry.put("viewY", state.viewY);
				if (state.viewInImage != null) {
					entry.put("viewInImage", new JSONArray().put(state.viewInImage.x).put(state.viewInImage.y));
				}
				final String imageEntry = "images/" + i + ".png";
				entry.put("image", imageEntry);
				EncodedImage encoded = state.encodedImage;
				// The cached encoding is reused only when it was made from this exact image
				// object; otherwise a fresh one is encoded.
				if (encoded == null || encoded.image != state.image) {
					encoded = new EncodedImage(state.image);
				}
				encoded.writeTo(zip, imageEntry);
				images.put(entry);
			}
			manifest.put("editors", editors);
			manifest.put("images", images);
			zip.putNextEntry(new ZipEntry("session.json"));
			zip.write(manifest.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
	}

	/**
	 * A missing session.json, a version other than 1, or a missing editors or images array throws
	 * and fails the whole read. Failures in the device, the picker or a single tab are caught,
	 * flagged and skipped. With retainContents false the snapshot stays empty and no disk
	 * comparison is made.
	 */
	private static LoadResult readArchive(final Path source, final boolean retainContents)
			throws IOException {
		final LoadResult result = new LoadResult();
		try (final ZipFile zip = new ZipFile(source.toFile())) {
			final JSONObject manifest = new JSONObject(new String(
					readEntry(zip, "session.json"), StandardCharsets.UTF_8));
			if (manifest.getInt("version") != 1) {
				throw new IOException("Unsupported session version");
			}
			if (manifest.has("device")) {
				try {
					final JSONObject device = new JSONObject(new String(
							readEntry(zip, manifest.getString("device")), StandardCharsets.UTF_8));
					final String ip = device.getString("ip");
					final int port = device.getInt("port");
					if (!ip.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}") || port < 1 || port > 65535) {
						throw new IOException("Invalid device address");
					}
					for (final String part : ip.split("\\.")) {
						if (Integer.parseInt(part) > 255) {
							throw new IOException("Invalid device address");
						}
					}
					if (retainContents) {
						result.snapshot.device = new DeviceState(ip, port);
					}
				} catch (final IOException | RuntimeException exception) {
					result.deviceUnreadable = true;
					exception.printStackTrace();
				}
			}
			if (manifest.has("picker")) {
				try {
					final PickerState picker = readPickerState(readEntry(zip, manifest.getString("picker")));
					if (retainContents) {
						result.snapshot.picker = picker;
					}
				} catch (final IOException | RuntimeException exception) {
					result.pickerUnreadable = true;
					exception.printStackTrace();
				}
			}
			final JSONArray editors = manifest.getJSONArray("editors");
			final JSONArray images = manifest.getJSONArray("images");
			for (int i = 0; i < editors.length(); i++) {
				// This 1-based label stands in for the title in failedTabs when the entry fails
				// before its title is read.
				String title = "Editor " + (i + 1);
				try {
					final JSONObject entry = editors.getJSONObject(i);
					final EditorState state = new EditorState();
					title = entry.getString("title");
					state.title = title;
					state.path = entry.optString("path", null);
					state.text = new String(readEntry(zip, entry.getString("text")), StandardCharsets.UTF_8);
					state.savedText = new String(readEntry(zip, entry.getString("savedText")), StandardCharsets.UTF_8);
					state.fileChanged = entry.optBoolean("fileChanged", false);
					state.caretDot = entry.optInt("caretDot", 0);
					state.caretMark = entry.optInt("caretMark", 0);
					state.viewX = entry.optInt("viewX", 0);
					state.viewY = entry.optInt("viewY", 0);
					if (retainContents) {
						// A file whose disk contents differ from savedText, or that cannot be
						// read, is marked changed.
						if (state.path != null) {
							try {
								final String diskText = new String(Files.readAllBytes(Paths.get(state.path)),
										StandardCharsets.UTF_8);
								state.fileChanged |= !diskText.equals(state.savedText);
							} catch (final IOException | RuntimeException ignored) {
								state.fileChanged = true;
							}
						}
						// The selection is remapped to its position among the tabs actually
						// loaded. With editors 0, 1 and 2, selection 2 and editor 1 failing,
						// selectedEditor becomes 1. If the selected tab itself fails, the
						// selection stays -1.
						if (i == manifest.optInt("selectedEditor", -1)) {
							result.snapshot.selectedEditor = result.snapshot.editors.size();
						}
						result.snapshot.editors.add(state);
					}
				} catch (final IOException | RuntimeException exception) {
					result.failedTabs.add(title);
					exception.printStackTrace();
				}
			}
			for (int i = 0; i < images.length(); i++) {
				String title = "Image " + (i + 1);
				try {
					final JSONObject entry = images.getJSONObject(i);
					final ImageState state = new ImageState();
					title = entry.getString("title");
					state.title = title;
					state.path = entry.optString("path", null);
					// ImageIO.read returns null when no reader recognises the data, and that case
					// is treated as a failed tab.
					state.image = ImageIO.read(new ByteArrayInputStream(
							readEntry(zip, entry.getString("image"))));
					if (state.image == null) {
						throw new IOException("Invalid image: " + title);
					}
					state.scale = entry.optDouble("scale", 1);
					// A non-finite scale, NaN or infinite, falls back to 1.
					if (!Double.isFinite(state.scale)) {
						state.scale = 1;
					}
					state.viewX = entry.optInt("viewX", 0);
					state.viewY = entry.optInt("viewY", 0);
					final JSONArray viewInImage = entry.optJSONArray("viewInImage");
					// viewInImage is kept only when both coordinates are numbers; otherwise it
					// stays null.
					if (viewInImage != null && viewInImage.opt(0) instanceof Number &&
							viewInImage.opt(1) instanceof Number) {
						state.viewInImage = new Point(viewInImage.getInt(0), viewInImage.getInt(1));
					}
					if (retainContents) {
						if (i == manifest.optInt("selectedImage", -1)) {
							result.snapshot.selectedImage = result.snapshot.images.size();
						}
						result.snapshot.images.add(state);
					}
				} catch (final IOException | RuntimeException exception) {
					result.failedTabs.add(title);
					exception.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * A null swatch or lastPick is written as JSON null so the key stays present, and
	 * readPickerState maps it back to null. A null formatModule makes put drop the key, and the
	 * optString default brings it back as null.
	 */
	private static byte[] writePickerState(final PickerState state) {
		final JSONObject json = new JSONObject();
		final JSONArray colors = new JSONArray();
		for (final PickedColor color : state.colors) {
			final JSONObject entry = new JSONObject();
			entry.put("undefined", color.undefined);
			entry.put("x", color.x);
			entry.put("y", color.y);
			entry.put("rgb", color.rgb);
			entry.put("text", color.text);
			entry.put("swatch", color.swatch == null ? JSONObject.NULL : color.swatch);
			colors.put(entry);
		}
		json.put("colors", colors);
		json.put("marks", new JSONArray(state.marks));
		json.put("rectAS", new JSONArray(state.rectAS));
		json.put("rectXC", new JSONArray(state.rectXC));
		json.put("showAS", state.showAS);
		json.put("showXC", state.showXC);
		json.put("grid", true);
		json.put("formatModule", state.formatModule);
		json.put("lastPick", state.lastPick == null ? JSONObject.NULL : state.lastPick);
		json.put("resultColumns", new JSONArray(state.resultColumns));
		json.put("resultRows", new JSONArray(state.resultRows));
		return json.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Any missing key, wrong type or wrong length throws, and readArchive then marks the whole
	 * picker unreadable. colors needs at least 10 entries, while marks must match the 11-slot
	 * array exactly.
	 */
	private static PickerState readPickerState(final byte[] bytes) throws IOException {
		final JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
		final PickerState state = new PickerState();
		final JSONArray colors = json.getJSONArray("colors");
		final JSONArray marks = json.getJSONArray("marks");
		final JSONArray rectAS = json.getJSONArray("rectAS");
		final JSONArray rectXC = json.getJSONArray("rectXC");
		if (colors.length() < 10 || marks.length() != state.marks.length ||
				rectAS.length() != 4 || rectXC.length() != 4) {
			throw new IOException("Invalid picker state dimensions");
		}
		for (int i = 0; i < colors.length(); i++) {
			final JSONObject entry = colors.getJSONObject(i);
			final PickedColor color = new PickedColor();
			color.undefined = entry.getBoolean("undefined");
			color.x = entry.getInt("x");
			color.y = entry.getInt("y");
			color.rgb = entry.getInt("rgb");
			color.text = entry.getString("text");
			color.swatch = entry.isNull("swatch") ? null : entry.getInt("swatch");
			state.colors.add(color);
		}
		for (int i = 0; i < state.marks.length; i++) {
			state.marks[i] = marks.getBoolean(i);
		}
		for (int i = 0; i < 4; i++) {
			state.rectAS[i] = rectAS.getInt(i);
			state.rectXC[i] = rectXC.getInt(i);
		}
		state.showAS = json.getBoolean("showAS");
		state.showXC = json.getBoolean("showXC");
		state.formatModule = json.optString("formatModule", null);
		state.lastPick = json.isNull("lastPick") ? null : json.getInt("lastPick");
		// An index outside the list, a value of 10, or a pick whose colour is undefined clears
		// lastPick instead of failing. For example lastPick 3 maps to index 2 and survives only if
		// that colour is defined, while lastPick -1 maps to index -2 and is cleared.
		if (state.lastPick != null) {
			// lastPick 0 refers to the tenth color, 1..9 to the first nine
			final int index = state.lastPick == 0 ? 9 : state.lastPick - 1;
			if (index < 0 || index >= state.colors.size() || state.lastPick == 10 ||
					state.colors.get(index).undefined) {
				state.lastPick = null;
			}
		}
		final JSONArray columns = json.getJSONArray("resultColumns");
		final JSONArray rows = json.getJSONArray("resultRows");
		for (int i = 0; i < columns.length(); i++) {
			state.resultColumns.add(columns.getString(i));
		}
		for (int i = 0; i < rows.length(); i++) {
			final JSONArray row = rows.getJSONArray(i);
			// Each row needs one cell per column; a mismatch fails the whole picker.
			if (row.length() != columns.length()) {
				throw new IOException("Invalid picker result row");
			}
			final List<String> cells = new ArrayList<>();
			for (int j = 0; j < row.length(); j++) {
				cells.add(row.getString(j));
			}
			state.resultRows.add(cells);
		}
		return state;
	}

	/**
	 * Reads the entry fully while computing its CRC32 and compares the result with the CRC
	 * recorded in the zip, so corrupted contents throw instead of returning bad data. A missing
	 * name or a directory entry also throws.
	 */
	private static byte[] readEntry(final ZipFile zip, final String name) throws IOException {
		final ZipEntry entry = zip.getEntry(name);
		if (entry == null || entry.isDirectory()) {
			throw new IOException("Missing session entry: " + name);
		}
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final CRC32 crc = new CRC32();
		try (final InputStream input = zip.getInputStream(entry)) {
			final byte[] buffer = new byte[8192];
			int count;
			while ((count = input.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
				crc.update(buffer, 0, count);
			}
		}
		if (crc.getValue() != entry.getCrc()) {
			throw new IOException("Damaged session entry: " + name);
		}
		return bytes.toByteArray();
	}
}
