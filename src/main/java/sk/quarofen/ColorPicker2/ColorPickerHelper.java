/*
 * Holds the fixed six-by-six palette used by the grid view. The palette is copied from a literal
 * table into colorMatrix, indexed [row][column], when the class loads. isGridColor answers whether
 * a color is one of its entries.
 */
package sk.quarofen.ColorPicker2;

public class ColorPickerHelper {

    public static final int ROWS = 6;
    public static final int COLUMNS = 6;
    public static final int[][] colorMatrix = new int[ROWS][COLUMNS];

    /**
     * Linear scan over all 36 entries comparing full ARGB values, so a color with the same RGB but
     * a different alpha is not a grid color.
     */
    public static boolean isGridColor(int color) {
        for (int x = 0; x < ROWS; x++) {
            for (int y = 0; y < COLUMNS; y++) {
                int actValue = colorMatrix[x][y];
                if (actValue == color) {
                    return true;
                }
            }
        }
        return false;
    }

    static {
        int[][] gridColors =
        {
            {0xFFFFFFFF, 0xFFCCCCCC, 0xFFA0A0A0, 0xFF888888, 0xFF444444, 0xFF000000},
            {0xFFEF2929, 0xFFCC0000, 0xFFA00000, 0xFFFCAF3E, 0xFFF57900, 0xFFCE5C00},
            {0xFFFCE94F, 0xFFEDD400, 0xFFC4A000, 0xFF8AE234, 0xFF73D216, 0xFF4E9A06},
            {0xFF729FCF, 0xFF3465A4, 0xFF204A87, 0xFFAD7FA8, 0xFF75507B, 0xFF5C3566},
            {0xFFCF5D91, 0xFF9C2F5F, 0xFF772449, 0xFFE9B96E, 0xFFC17D11, 0xFF8F5902},
            {0xFFFFFf00, 0xFF00FF00, 0xFFFF0000, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF}
        };

        for (int x = 0; x < ROWS; x++) {
            for (int y = 0; y < COLUMNS; y++) {
                colorMatrix[x][y] = gridColors[x][y];
            }
        }
    }
}
