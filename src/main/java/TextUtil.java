import java.util.Vector;

public final class TextUtil {

    /**
     * Greedy word wrap at 9 px per character, so width 220 fits 24 characters. Text after the last
     * space is dropped, so callers end it with a space. A word longer than a line gets a line of
     * its own.
     */
    public static Vector calcularLineas(String texto, int width) {
        Vector lineas = new Vector();
        String restante = texto;
        String entraEnLinea = "";
        // primero: le busco indice de donde esta el espacio
        int posEspacio = restante.indexOf(' ');
        do { // repito palabra por palabra hasta encontrar el ultimo espacio
            // copio al string test el entraEnLinea mas el substring del restante
            // desde 0 hasta el espacio+1 (para que incluya el espacio)
            String test = entraEnLinea + restante.substring(0, posEspacio + 1);
            if (9 * test.length() <= width || entraEnLinea.length() == 0) {// 220 = 240 (tamaño de pantalla) - 10 (marguen izquierdo) - 10 (marguen derecho)
                // 9 es el ancho de letra
                entraEnLinea = test;//entre el string test en la que esta por entrar a la siguiente linea
                restante = restante.substring(posEspacio + 1);
                // le remuevo del restante ":lo que ya la paso" + " espacio" por eso +1
            } else {// llego al limite y paso a la siguiente linea
                // The word is not consumed here; the next pass retries it on the empty line.
                lineas.addElement(entraEnLinea);//agrego "entraEnLinea" al vector que corresponde a una linea vertical
                entraEnLinea = "";//borro "EntraEnLinea"
            }
        } while ((posEspacio = restante.indexOf(' ')) >= 0);//si todavia existe espacio (>=0),vuelvo a hacer el bucle
        if (entraEnLinea.length() > 1) {
            lineas.addElement(entraEnLinea);//si ya no hay mas espacios, agrego el restante completo, 
            //si es que existe, a una nueva lineas
        }
        return lineas;
    }

    /**
     * Groups thousands with dots: 1234567 gives "1.234.567". Values under 100, negatives included,
     * are returned as they are.
     */
    public static String puntosPlata(int n) {
        String s = Integer.toString(n),
                s2 = "";
        boolean c = false;
        int p, i = s.length();
        if (n > 99) {
            while (!c) {
                p = i - 3;
                if (p <= 0) {
                    s2 = s.substring(0, i) + s2;
                    c = true;
                } else {
                    s2 = "." + s.substring(p, i) + s2;
                    i -= 3;
                }
            }

            return s2;
        } else {
            return Integer.toString(n);
        }
    }
}
