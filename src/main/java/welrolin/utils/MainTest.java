/*
 * Prints "<br>z<br>" with each "<br>" replaced by "gg", giving "ggzgg".
 */
package welrolin.utils;

public class MainTest {

	public static void main(String[] args) {
		String text = "<br>z<br>";
		System.out.println(text.replaceAll("<br>", "gg"));
	}
}
