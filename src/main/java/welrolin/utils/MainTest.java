package welrolin.utils;

public class MainTest {

	public static void main(String[] args) {
		String z = "<br>z<br>";
		// replaceAll takes a regex. This prints "ggzgg".
		System.out.println(z.replaceAll("<br>", "gg"));
	}
}
