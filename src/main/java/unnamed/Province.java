package unnamed;

/**
 * The type of LogHelper.infoLog's second parameter. infoLog reads nothing from it, and no code
 * reads any member, so it holds none.
 */
public class Province {
}
