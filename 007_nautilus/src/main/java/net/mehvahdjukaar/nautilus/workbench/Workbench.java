package net.mehvahdjukaar.nautilus.workbench;

import java.util.List;

/**
 * What one workbench session offers: the editable entries and the importers.
 */
public record Workbench(List<CodecEntry> entries, List<ImportEntry> importers) {
}
