/*
 * Holds a fixed, shared table of eleven integer ids in a set order.
 */
package jalvaren;

public final class AttrIds {
   public final static int[] attrIds = {
      2130968942,
      2130968943,
      2130968944,
      2130968945,
      2130968946,
      2130968947,
      2130968948,
      2130968949,
      2130968950,
      2130968951,
      2130968952
   };
}
