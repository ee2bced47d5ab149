/*
 * Writes a list of products to a CSV file in UTF-8, creating its folder first if needed. Each
 * product's subtotal is its price times its count, and the last row holds the sum of the
 * subtotals.
 */
package com.huawei.acceptance.home.util;

import com.huawei.acceptance.home.model.ProductItem;
import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.FileLogger;

/**
 * Writes a product checklist as CSV: one row a product (name, unit price, quantity, subtotal) and
 * the total.
 */
public final class ChecklistExporter {
    /**
     * The exporter keeps no state, so the one shared instance can serve every caller.
     */
    private static final ChecklistExporter INSTANCE = new ChecklistExporter();

    private ChecklistExporter() {
    }

    public static ChecklistExporter getInstance() {
        return INSTANCE;
    }

    /**
     * @return false when the file could not be written
     */
    public boolean export(List<ProductItem> items, String path) {
        File file = new File(path);
        File folder = file.getParentFile();
        // A missing folder that cannot be created ends the export before any file is opened.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        long total = 0;
        // FileOutputStream replaces any file already at the path. A failure to open or close the
        // file reaches the catch, so the method returns false.
        try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            writer.writeNext(new String[] {"Product", "Unit price", "Quantity", "Subtotal"});
            for (ProductItem item : items) {
                long quantity = item.getCount();
                // A price of 1200 with a count of 3 adds 3600 to the total. Every item is written,
                // including one with count 0, whose subtotal is 0.
                total += item.getPrice() * quantity;
                writer.writeNext(new String[] {item.getName(), String.valueOf(item.getPrice()),
                    String.valueOf(quantity), String.valueOf(item.getPrice() * quantity)});
            }
            // An empty list still gives a header row and a Total row of 0.
            writer.writeNext(new String[] {"Total", "", "", String.valueOf(total)});
            // The writer is closed before this value is returned, so an IOException while closing
            // turns the result into false.
            return true;
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "checklist export fail");
            return false;
        }
    }
}
