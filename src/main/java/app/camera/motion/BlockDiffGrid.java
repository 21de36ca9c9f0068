package app.camera.motion;

import imaging.ImageFrame;

import java.util.Objects;

public class BlockDiffGrid {
    public ImageFrame frameA = null;
    public ImageFrame frameB = null;

    public int lastDifference = 0;
    public int[][] differenceGrid = null;
    public boolean motionDetected = false;

    public final int remainderWidth;
    public final int remainderHeight;
    public final int rowStride;
    public final int blockStride;

    public int blockWidth;
    public int blockHeight;

    public int blockCountX = 0;
    public int blockCountY = 0;

    public int displayMode = 0; // 0: none, 1: binary (hi/lo), 2: numeric

    /**
     * Calculate the average value of a block of pixels
     *
     * @param pixels pixel values of the image
     * @param x block column
     * @param y block row
     * @return the average pixel value of the block
     */
    public final int blockAverage(int[] pixels, int x, int y) {
        Objects.requireNonNull(pixels);

        // the width/height of part of the image on the right/bottom edges
        // may be different than the remainder blocks,
        // so make a special case for the last block of a row/column
        final int blockHeightForThisRow = (y == this.blockCountY - 1 && this.remainderHeight > 0) ? this.remainderHeight : this.blockHeight;
        // Only the last column and row can be narrower or shorter, and only when the image size
        // does not divide evenly.
        final int blockWidthForThisRow = (x == this.blockCountX - 1 && this.remainderWidth > 0) ? this.remainderWidth : this.blockWidth;

        // calculate row,column offset to obtain pixel @ x,y
        final int rowOffsetInPixels = y * this.blockHeight * rowStride;
        final int colOffsetInPixels = x * this.blockStride;

        int sum = 0;
        int rowSum, colSum;
        // sum the values of every pixel in the block

        // iterate over rows, add to current
        for (int ix = 0; ix < blockHeightForThisRow; ix++) {
            // iterate over columns, add to current
            rowSum = this.blockWidth * this.blockCountX * ix;
            // rowSum + colSum always equals rowStride * ix, the offset of the ix-th row inside the
            // block.
            colSum = this.rowStride * ix - rowSum;

            for (int jx = 0; jx < blockWidthForThisRow; jx++) {
                final int pixelPosition = rowOffsetInPixels
                        + colOffsetInPixels
                        + rowSum + colSum
                        + jx;
                sum = sum + pixels[pixelPosition];
            }
        }

        // then average it
        return sum / (blockHeightForThisRow * blockWidthForThisRow);
    }

    public BlockDiffGrid(ImageFrame cframeA, ImageFrame cframeB,
                         int cblockCountX, int cblockCountY,
                         int cblockStyle,
                         int cdisplayMode) {
        this.frameA = cframeA;
        this.frameB = cframeB;
        this.blockCountX = cblockCountX;

        // Capping the block count at the frame size keeps each block at least one pixel wide or
        // tall.
        if (cblockCountX > this.frameA.width) {
            this.blockCountX = this.frameA.width;
        }
        this.blockCountY = cblockCountY;
        if (cblockCountY > this.frameA.height) {
            this.blockCountY = this.frameA.height;
        }

        this.displayMode = 0;

        // Floor division, for example width 105 with 10 blocks gives blockWidth 10.
        this.blockWidth = (int) Math.floor((double)this.frameA.width / this.blockCountX);
        if (this.blockWidth <= 0) {
            this.blockWidth = 1;
        }
        this.blockHeight = (int) Math.floor((double)this.frameA.height / this.blockCountY);
        if (this.blockHeight <= 0) {
            this.blockHeight = 1;
        }

        // calculate number of columns of blocks needed to work over whole image
        this.remainderWidth = this.frameA.width - (this.blockCountX * this.blockWidth);
        if (this.remainderWidth > 0) {
            this.blockCountX++;
        }

        // calculate number of rows of blocks needed to work over whole image
        this.remainderHeight = this.frameA.height - (this.blockCountY * this.blockHeight);
        if (this.remainderHeight > 0) {
            this.blockCountY++;
        }

        // For width 105: 11 * 10 - (10 - 5) = 105, one full image row.
        this.rowStride = (this.remainderWidth > 0)
                ? this.blockCountX * this.blockWidth - (this.blockWidth - this.remainderWidth)
                : this.blockCountX * this.blockWidth;
        this.blockStride = this.blockWidth;


        this.displayMode = cdisplayMode;
        Objects.requireNonNull(this.frameA);
        Objects.requireNonNull(this.frameB);

        // frames of different size count as a difference
        boolean hasdiff = true;
        // When the sizes differ, no grid is built, differenceGrid stays null and motionDetected is
        // true.
        if (this.frameA.width == this.frameB.width && this.frameA.height == this.frameB.height) {
            int tmpBlockA, tmpBlockB, tmpDiff;
            this.differenceGrid = new int[this.blockCountY][this.blockCountX];
            hasdiff = false;
            for (int i = 0; i < this.blockCountY; i++) {
                for (int j = 0; j < this.blockCountX; j++) {
                    tmpBlockA = blockAverage((int[]) this.frameA.pixels, j, i);
                    tmpBlockB = blockAverage((int[]) this.frameB.pixels, j, i);
                    tmpDiff = Math.abs(tmpBlockA - tmpBlockB);
                    // Overwritten for every block, so it ends up holding the bottom-right block's
                    // difference, not the largest one.
                    this.lastDifference = tmpDiff;
                    this.differenceGrid[i][j] = tmpDiff;
                    // Any nonzero block difference counts as motion; no threshold is applied here.
                    if (tmpDiff > 0) {
                        hasdiff = true;
                    }
                }
            }
        }
        this.motionDetected = hasdiff;
    }
    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();
        for (int y = 0; y < this.blockCountY; y++) {
            output.append('|');
            for (int x = 0; x < this.blockCountX; x++) {
                int blockDiff = this.differenceGrid[y][x];
                // Mode 1 prints X for each changed block, mode 2 comma-separated numbers, and any
                // other mode only the borders.
                if (this.displayMode == 1) {
                    output.append((blockDiff > 0) ? 'X' : ' ');
                }
                if (this.displayMode == 2) {
                    output.append(blockDiff);
                    output.append((x < this.blockCountX - 1) ? "," : "");
                }
            }
            output.append("|\n");
        }
        return output.toString();
    }
}
