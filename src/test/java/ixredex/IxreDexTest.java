/*
 * Exercises the note generator end to end: it starts the window, or builds GenerateButtonListener
 * directly with two text fields, then checks the messages and the resulting PDF. nota writes an
 * XML file into the temporary folder and returns its URL. generar feeds that URL and a target path
 * to the listener. dialogos runs the click on the Swing event thread while the test thread
 * collects and closes each modal dialog, so a click that shows dialogs can still finish. The PDFs
 * are then read back with PdfReader and PdfTextExtractor.
 */
package ixredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Clicks Generar through GenerateButtonListener with two fields, reads and closes each dialog, then
 * reads the PDF that was written.
 */
public class IxreDexTest {

    /**
     * Message the tests expect after every successful generation.
     */
    private static final String COMPRAR = "Puedes Comprar la Aplicacion Java ó Android";
    /**
     * Message the tests expect when the XML URL is empty or the path does not end in lowercase
     * ".pdf".
     */
    private static final String ERROR = "Error\nIngresa la URL del Archivo que contiene los Datos\nEspecifica la Ruta y el nombre del archivo pdf";
    /**
     * Suffix the tests expect at the end of every write failure message.
     */
    private static final String CIERRA = "\n\nCierra el Archivo PDF si lo Tienes abierto e Intenta de Nuevo";

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    private static List<String> generar(String ruta, String urlxml) throws Exception {
        // The event argument is null, so the listener must not read it.
        return dialogos(() -> new GenerateButtonListener(new JTextField(ruta), new JTextField(urlxml)).actionPerformed(null));
    }

    /** Runs the click on the Swing event thread and returns the message of every dialog it shows. */
    private static List<String> dialogos(Runnable accion) throws Exception {
        // invokeAndWait may not be called from the event thread itself. A modal dialog blocks the
        // click inside it, so the click runs on its own thread while this one polls.
        Thread click = new Thread(() -> {
            try {
                SwingUtilities.invokeAndWait(accion);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        click.start();
        List<String> mensajes = new ArrayList<>();
        // The loop ends once the click returns. The join(50) below sets the polling interval.
        while (click.isAlive()) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    JDialog dialog = (JDialog) w;
                    // Assumes the option pane is the dialog's first child and its message is a
                    // String. Messages are kept in the order the dialogs appeared.
                    mensajes.add((String) ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
                    // Disposing the dialog returns from its modal show and lets the click go on to
                    // the next step.
                    SwingUtilities.invokeAndWait(dialog::dispose);
                }
            }
            click.join(50);
        }
        return mensajes;
    }

    /** Writes a note with the given Nota children and (cantidad, precio) pairs; returns its file: URL. */
    private String nota(String folio, String... items) throws Exception {
        // folio is raw XML placed inside Nota. An empty string leaves Nota with no Folio element.
        StringBuilder xml = new StringBuilder("<NotaRemision><Nota>" + folio + "<Fecha>15/12/2026</Fecha><Observaciones>Entrega en mostrador</Observaciones></Nota>"
                + "<Cliente><Cliente>Ferreteria La Esperanza</Cliente><Domicilio>Av. Juarez 120</Domicilio><Estado>Jalisco</Estado><EMail>compras@esperanza.example</EMail></Cliente>");
        // items are read as (cantidad, precio) pairs, so an odd count would index past the end.
        for (int i = 0; i < items.length; i += 2) {
            xml.append("<remision><cantidad>" + items[i] + "</cantidad><descripcion>Articulo " + i / 2 + "</descripcion><precio>" + items[i + 1] + "</precio></remision>");
        }
        File archivo = carpeta.newFile();
        Files.write(archivo.toPath(), xml.append("</NotaRemision>").toString().getBytes(StandardCharsets.UTF_8));
        return archivo.toURI().toString();
    }

    @Test
    public void abreLaVentanaConSusDosCamposYElBoton() throws Exception {
        SwingUtilities.invokeAndWait(() -> IxreDex.main(new String[0]));
        // Takes the first visible JFrame, which is the window main has just opened.
        JFrame ventana = (JFrame) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JFrame && w.isShowing()).findFirst().get();
        assertEquals(new Dimension(900, 150), ventana.getSize());
        JPanel filaXml = (JPanel) ventana.getContentPane().getComponent(0);
        JPanel filaPdf = (JPanel) ventana.getContentPane().getComponent(1);
        JButton boton = (JButton) ventana.getContentPane().getComponent(2);
        assertEquals("URL Archivo XML:", ((JLabel) filaXml.getComponent(0)).getText());
        assertEquals("Ruta Creacion del PDF:", ((JLabel) filaPdf.getComponent(0)).getText());
        assertEquals("Generar", boton.getText());
        assertTrue(boton.getWidth() > 0 && filaPdf.getComponent(1).getWidth() > 0);
        ((JTextField) filaPdf.getComponent(1)).setText("");
        assertEquals(Arrays.asList(ERROR), dialogos(boton::doClick));
        ventana.dispose();
    }

    @Test
    public void generaLaNotaConSusTotales() throws Exception {
        File pdf = new File(carpeta.getRoot(), "nota.pdf");
        assertEquals(Arrays.asList(COMPRAR), generar(pdf.getPath(), nota("<Folio>A-0004</Folio>", "2", "14,0", "2,5", "20", "1", "38")));
        PdfReader reader = new PdfReader(pdf.getPath());
        String texto = new PdfTextExtractor(reader).getTextFromPage(1);
        for (String esperado : new String[]{"Nota de Remision", "A-0004", "15/12/2026", "Ferreteria La Esperanza", "Jalisco",
                "$14", "$28", "$50", "$38", "SUB-TOTAL", "$100", "I.V.A", "$16", "Total", "$116", "Pagina 1"}) {
            assertTrue(esperado + " en:\n" + texto, texto.contains(esperado));
        }
        assertEquals("Reporte", reader.getInfo().get("Title"));
    }

    @Test
    public void rechazaCamposVaciosYRutaSinPdf() throws Exception {
        File pdf = new File(carpeta.getRoot(), "nota.pdf");
        File mayusculas = new File(carpeta.getRoot(), "nota.PDF");
        assertEquals(Arrays.asList(ERROR), generar(pdf.getPath(), ""));
        // A ".PDF" extension is rejected even when the XML is valid.
        assertEquals(Arrays.asList(ERROR), generar(mayusculas.getPath(), nota("<Folio>A-0004</Folio>", "1", "116")));
        // Neither rejection may create a file.
        assertFalse(pdf.exists() || mayusculas.exists());
    }

    @Test
    public void avisaCuandoNoSePuedeEscribir() throws Exception {
        // The parent folders do not exist, so writing fails. The message must name the path and
        // end with CIERRA.
        File pdf = new File(carpeta.getRoot(), "no/existe/nota.pdf");
        List<String> mensajes = generar(pdf.getPath(), nota("<Folio>A-0004</Folio>", "1", "116"));
        assertEquals(1, mensajes.size());
        assertTrue(mensajes.get(0), mensajes.get(0).contains(pdf.getPath()) && mensajes.get(0).endsWith(CIERRA));
    }

    @Test
    public void repiteEncabezadoYTotalesEnCadaPagina() throws Exception {
        // 160 values give 80 items with quantity and price 1, enough to need at least two pages.
        String[] items = new String[160];
        Arrays.fill(items, "1");
        File pdf = new File(carpeta.getRoot(), "larga.pdf");
        assertEquals(Arrays.asList(COMPRAR), generar(pdf.getPath(), nota("<Folio>A-0005</Folio>", items)));
        PdfReader reader = new PdfReader(pdf.getPath());
        assertTrue(reader.getNumberOfPages() >= 2);
        for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++) {
            String texto = new PdfTextExtractor(reader).getTextFromPage(pagina);
            // Each page must repeat the heading, folio, column titles and totals, and carry its
            // own page number.
            for (String esperado : new String[]{"Nota de Remision", "A-0005", "Cantidad", "SUB-TOTAL", "Pagina " + pagina}) {
                assertTrue(esperado + " en la pagina " + pagina, texto.contains(esperado));
            }
        }
    }

    @Test
    public void xmlSinEtiquetaTerminaSinPaginas() throws Exception {
        File pdf = new File(carpeta.getRoot(), "nota.pdf");
        // Without a Folio the success message still appears first. The close then fails with no
        // pages, and that failure is reported as a second dialog.
        assertEquals(Arrays.asList(COMPRAR, "The document has no pages." + CIERRA), generar(pdf.getPath(), nota("", "1", "116")));
    }
}
