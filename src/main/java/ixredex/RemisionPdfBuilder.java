/*
 * Reads note data from an XML document at a URL and lays it out as one nested table in an already
 * open PDF document. buildReport first sums quantity times price over every remision element,
 * splits that tax-included total into subtotal and IVA, and reads the first Nota and Cliente
 * blocks. It then builds the title, folio, company, client, column-header and totals tables and
 * wraps them into the repeating header and footer rows of a four-column detail table. Each line
 * item is appended as a row, and the table is added on a new page. The private helpers turn text
 * into floats and floats into dollar-prefixed money strings.
 */
package ixredex;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class RemisionPdfBuilder {

    /**
     * Returns the float value of the text, or 0 when it cannot be parsed, so "12.5" gives 12.5 and
     * "abc" gives 0. The item loops replace commas with points first, so "2,5" arrives as "2.5",
     * but a grouped "1,234.50" becomes "1.234.50" and yields 0.
     */
    private static float parseFloatOrZero(String value) {
        Float result = 0f;
        try {
            result = new Float(value);
        } catch (NumberFormatException e) {
            result = 0f;
        }
        return result;
    }

    /**
     * Returns the text written twice, or an empty string for empty input; "#" gives "##".
     */
    private static String repeatTwice(String value) {
        StringBuilder result = new StringBuilder("");
        if (value.length() > 0) {
            for (int i = 1; i <= 2; i++) {
                result.append(value);
            }
        }
        return result.toString();
    }

    private static String formatMoney(double importe) {
        // With repeatTwice the pattern becomes "###,###.##": integer digits in groups of three and
        // at most two decimals, with trailing zeros dropped.
        String patron = "###,###" + "." + repeatTwice("#");
        // Mexican Spanish symbols use a comma for grouping and a point for decimals, so 1234.567
        // formats as "1,234.57" and 58.5 as "58.5" before the "$" is prepended.
        DecimalFormat formateador = new DecimalFormat(patron, DecimalFormatSymbols.getInstance(new Locale("es", "MX")));
        return "$" + formateador.format(importe);
    }

    /**
     * Keeps the "$0" default when formatMoney throws a NumberFormatException.
     */
    private static String formatMoneyFloat(float importe) {
        String formatMon = "$0";
        try {
            formatMon = formatMoney(importe);
        } catch (NumberFormatException e) {
        }
        return formatMon;
    }

    /**
     * Like the amount parsing, a decimal comma is turned into a point here. So "2,5" shows as
     * "$2.5".
     */
    private static String formatPriceText(String importeStr) {
        // Text that still fails to parse after the comma swap, such as "N/A", leaves the "$0"
        // default.
        String formatMon = "$0";
        try {
            Float importe = new Float(importeStr.replace(",", "."));
            formatMon = formatMoney(importe);
        } catch (NumberFormatException e) {
        }
        return formatMon;
    }

    /**
     * Reads the XML at urlxml and adds the finished table to document, which must already be open.
     * Any exception, whether from the connection, the parser, a missing tag or the PDF library, is
     * caught at the end of this method, so the caller sees no error and the document may receive
     * nothing.
     */
    public static void buildReport(Document document, String urlxml) {
        try {
            // Every font comes from FontFactory by a built-in PDF font name, in bold black, with
            // sizes from 6 for the sello words to 28 for the title and company name.
            Font remisionFont = FontFactory.getFont("Courier", 18, Font.BOLD, new Color(0, 0, 0));
            Color remisionFontColor = new Color(255, 255, 255);
            Font empresaFont = FontFactory.getFont("Courier", 15, Font.BOLD, new Color(0, 0, 0));
            Color empresaFontColor = new Color(255, 255, 255);
            Font clienteLabelFont = FontFactory.getFont("Courier", 7, Font.BOLD, new Color(0, 0, 0));
            Color clienteLabelFontColor = new Color(255, 255, 255);
            Font clienteValueFont = FontFactory.getFont("Courier", 7, Font.BOLD, new Color(0, 0, 0));
            Color clienteValueFontColor = new Color(255, 255, 255);
            Color borderColor = new Color(255, 255, 255);
            Color backgroundHeaderColor = new Color(255, 255, 255);
            Color backgroundColor = new Color(255, 255, 255);
            Color sellosFontColor = new Color(255, 255, 255);
            Font nota = FontFactory.getFont("Courier", 9, Font.BOLD, new Color(0, 0, 0));
            Color notaFontColor = new Color(255, 255, 255);
            Font title = FontFactory.getFont("Helvetica-Oblique", 28, Font.BOLD, new Color(0, 0, 0));
            Font Title = FontFactory.getFont("Courier", 12, Font.BOLD, new Color(0, 0, 0));
            Color TitleFontColor = new Color(255, 255, 255);
            Font totalLabelFont = FontFactory.getFont("Courier", 9, Font.BOLD, new Color(0, 0, 0));
            Color totalLabelFontColor = new Color(255, 255, 255);
            Font totalValueFont = FontFactory.getFont("Times-Italic", 9, Font.BOLD, new Color(0, 0, 0));
            Color totalValueFontColor = new Color(255, 255, 255);
            Font tablesHeader = FontFactory.getFont("Times-BoldItalic", 10, Font.BOLD, new Color(0, 0, 0));
            Color tablesHeaderFontColor = new Color(255, 255, 255);
            Font tableData = FontFactory.getFont("Courier", 9, Font.BOLD, new Color(0, 0, 0));
            Color tableDataFontColor = new Color(255, 255, 255);

            Font BigFont = FontFactory.getFont("Courier", 28, Font.BOLD, new Color(0, 0, 0));
            Font smallFont = FontFactory.getFont("Courier", 6, Font.BOLD, new Color(0, 0, 0));
            // Contenido del Documento Pdf Nota de Remision
            String folio = "";
            String fecha = "";
            String observaciones = "";
            String nombre = "";
            String domicilio = "";
            String estado = "";
            String email = "";
            // importe starts at 0 because the first pass below adds each item's amount to it;
            // subtotal and iva stay 0 when there are no remision elements.
            float precio = 0;
            float cantidad = 0;
            float importe = 0;
            float subtotal = 0;
            float iva = 0;
            // Los precios incluyen IVA; el subtotal se obtiene dividiendo entre este factor
            float ivaDivider = parseFloatOrZero("1.16");
            // A malformed URL or a failed connection throws here and ends the method through the
            // outer catch.
            URL u = new URL(urlxml);
            URLConnection uc = u.openConnection();
            BufferedInputStream bis = new BufferedInputStream(uc.getInputStream());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // These settings turn off loading of external general entities, external parameter
            // entities and an external DTD, and keep entity references unexpanded in the DOM.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            org.w3c.dom.Document doc = db.parse(bis);

            doc.getDocumentElement().normalize();
            // Each remision element is one line item; this same list is walked again further down
            // to emit the detail rows.
            NodeList totalesList = doc.getElementsByTagName("remision");
            if (totalesList.getLength() > 0) {
                for (int temp = 0; temp < totalesList.getLength(); temp++) {
                    Node nNode = totalesList.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nNode;
                        // item(0) is null when a remision has no cantidad or precio child, and the
                        // call on it throws, ending the whole report through the outer catch.
                        String cantidadStr = eElement.getElementsByTagName("cantidad").item(0).getTextContent().trim();
                        // A decimal comma becomes a point before parsing, so "1,5" is read as 1.5.
                        cantidadStr = cantidadStr.replace(",", ".");
                        cantidad = parseFloatOrZero(cantidadStr);
                        String precioStr = eElement.getElementsByTagName("precio").item(0).getTextContent().trim();
                        precioStr = precioStr.replace(",", ".");
                        precio = parseFloatOrZero(precioStr);
                        // Accumulates the tax-included total, so items 2 × 50 and 1 × 16 give 116.
                        importe += cantidad * precio;
                    }
                }
                // With importe 116, subtotal is 116 / 1.16, about 100, and iva is the remaining
                // 16; float rounding can leave tiny fractions, which formatMoney rounds to two
                // decimals.
                subtotal = importe / ivaDivider;
                iva = importe - subtotal;
            }

            // Only the first Nota and the first Cliente element are read; if one is missing, the
            // cast yields null and the next call throws into the outer catch.
            NodeList nList = doc.getElementsByTagName("Nota");
            Node notaNode = nList.item(0);
            Element notaElement = (Element) notaNode;
            folio = notaElement.getElementsByTagName("Folio").item(0).getTextContent();
            fecha = notaElement.getElementsByTagName("Fecha").item(0).getTextContent();
            observaciones = notaElement.getElementsByTagName("Observaciones").item(0).getTextContent();
            NodeList nCliente = doc.getElementsByTagName("Cliente");
            Node ClienteNode = nCliente.item(0);
            Element clienteElement = (Element) ClienteNode;
            // getElementsByTagName on an element searches its descendants, not the element itself,
            // so this finds a Cliente child nested inside the outer Cliente block.
            nombre = clienteElement.getElementsByTagName("Cliente").item(0).getTextContent();
            domicilio = clienteElement.getElementsByTagName("Domicilio").item(0).getTextContent();
            estado = clienteElement.getElementsByTagName("Estado").item(0).getTextContent();
            email = clienteElement.getElementsByTagName("EMail").item(0).getTextContent();
            //Encabezado Titulo
            PdfPCell remisionLabelCell = null;
            // A one-column table holding only the centered title.
            PdfPTable tableRfc = new PdfPTable(new float[]{1F});
            tableRfc.setWidthPercentage(100);
            remisionLabelCell = new PdfPCell(new Paragraph("Nota de Remision", title));
            remisionLabelCell.setBorder(PdfPCell.NO_BORDER);
            remisionLabelCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            tableRfc.addCell(remisionLabelCell);

            //Encabezado Empresa                
            PdfPTable tableHeader1 = new PdfPTable(new float[]{2F, 1F});
            // Two thirds of the width go to the company name and one third to the three stacked
            // sello words.
            tableHeader1.setWidthPercentage(100);
            PdfPCell cell = new PdfPCell(new Paragraph("Mi Empresa", BigFont));
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            cell.setVerticalAlignment(PdfPCell.ALIGN_MIDDLE);
            PdfPCell logoCell = null;
            // Each word becomes its own borderless row in table2, which is then nested in logoCell
            // with no padding so it fills the right column.
            String[] sello = {"Herramientas","Electricidad","Construccion"};
            PdfPCell selloCell[] = new PdfPCell[sello.length];

            PdfPTable table2 = new PdfPTable(new float[]{1F});
            table2.setWidthPercentage(100);
            for (int i = 0; i < sello.length; i++) {
                selloCell[i] = new PdfPCell(new Paragraph(sello[i], smallFont));
                selloCell[i].setBorder(PdfPCell.NO_BORDER);
                selloCell[i].setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                table2.addCell(selloCell[i]);
            }
            logoCell = new PdfPCell();
            logoCell.setBorder(PdfPCell.NO_BORDER);
            logoCell.setPadding(0);
            logoCell.addElement(table2);
            tableHeader1.addCell(cell);
            tableHeader1.addCell(logoCell);

            //Folio y Fecha
            PdfPTable tableFolio = new PdfPTable(new float[]{1F, 3F});
            // The folio and date block takes the left quarter (1 of 4 parts), and the right cell
            // stays empty.
            tableFolio.setWidthPercentage(100);
            // This 5-point spacing is replaced by the 20-point value set after the cells are
            // added.
            tableFolio.setSpacingBefore(5f);
            logoCell = new PdfPCell();
            logoCell.setBorder(PdfPCell.NO_BORDER);
            PdfPCell logoCellDatos = new PdfPCell();
            logoCellDatos.setBorder(PdfPCell.NO_BORDER);
            logoCellDatos.setPadding(0);

            // table2 is reused for a new one-column stack: a row with the Folio label and value
            // side by side, then a centered date row.
            table2 = new PdfPTable(new float[]{1F});
            table2.setWidthPercentage(100);
            PdfPCell folioCell = new PdfPCell();
            folioCell.setPadding(0);
            folioCell.setBorder(PdfPCell.NO_BORDER);
            PdfPTable tableFolio2 = new PdfPTable(new float[]{1F, 1F});
            tableFolio2.setWidthPercentage(100);
            PdfPCell folioCellLabel = new PdfPCell(new Paragraph("Folio", remisionFont));
            folioCellLabel.setBorder(PdfPCell.NO_BORDER);
            folioCellLabel.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            // Unlike the label, the folio value cell keeps its default border, which frames the
            // number.
            PdfPCell folioCellValue = new PdfPCell(new Paragraph(folio, empresaFont));
            tableFolio2.addCell(folioCellLabel);
            tableFolio2.addCell(folioCellValue);
            folioCell.addElement(tableFolio2);
            PdfPCell fechaCell = new PdfPCell(new Paragraph(fecha, Title));
            fechaCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            fechaCell.setBorder(PdfPCell.NO_BORDER);
            table2.addCell(folioCell);
            table2.addCell(fechaCell);
            logoCellDatos.addElement(table2);
            tableFolio.addCell(logoCellDatos);
            tableFolio.addCell(logoCell);
            tableFolio.setSpacingBefore(20f);

            //Cliente
            PdfPTable tableCliente2 = new PdfPTable(new float[]{1F, 6F, 2F, 5F});
            // Four columns in widths 1, 6, 2 and 5 hold label/value pairs, so the eight cells fill
            // two rows: Cliente and Domicilio, then Estado and E-Mail.
            tableCliente2.setWidthPercentage(100);
            tableCliente2.setSpacingBefore(10f);
            PdfPCell clienteLabel = new PdfPCell(new Paragraph("Cliente:", clienteLabelFont));
            clienteLabel.setBorder(PdfPCell.NO_BORDER);
            PdfPCell clienteValue = new PdfPCell(new Paragraph(nombre, clienteValueFont));
            // Values get just a bottom border, drawn as an underline beneath the text.
            clienteValue.setBorder(PdfPCell.BOTTOM);
            PdfPCell domClienteLabel = new PdfPCell(new Paragraph("Domicilio:", clienteLabelFont));
            domClienteLabel.setBorder(PdfPCell.NO_BORDER);
            PdfPCell domClienteValue = new PdfPCell(new Paragraph(domicilio, clienteValueFont));
            domClienteValue.setBorder(PdfPCell.BOTTOM);
            PdfPCell estadoClienteLabel = new PdfPCell(new Paragraph("Estado:", clienteLabelFont));
            estadoClienteLabel.setBorder(PdfPCell.NO_BORDER);
            PdfPCell estadoClienteValue = new PdfPCell(new Paragraph(estado, clienteValueFont));
            estadoClienteValue.setBorder(PdfPCell.BOTTOM);
            PdfPCell emailClienteLabel = new PdfPCell(new Paragraph("E-Mail:", clienteLabelFont));
            emailClienteLabel.setBorder(PdfPCell.NO_BORDER);
            PdfPCell emailClienteValue = new PdfPCell(new Paragraph(email, clienteValueFont));
            emailClienteValue.setBorder(PdfPCell.BOTTOM);
            //Agregamos las celdas a la tabla
            tableCliente2.addCell(clienteLabel);
            tableCliente2.addCell(clienteValue);
            tableCliente2.addCell(domClienteLabel);
            tableCliente2.addCell(domClienteValue);
            tableCliente2.addCell(estadoClienteLabel);
            tableCliente2.addCell(estadoClienteValue);
            tableCliente2.addCell(emailClienteLabel);
            tableCliente2.addCell(emailClienteValue);

            // The client table is wrapped in a one-column table whose single cell keeps its
            // default border, framing the whole client block.
            PdfPTable otrosDatosTable = new PdfPTable(new float[]{1F});
            otrosDatosTable.setWidthPercentage(100);
            otrosDatosTable.setSpacingBefore(20f);
            PdfPCell clienteOtro = null;
            clienteOtro = new PdfPCell();
            clienteOtro.addElement(tableCliente2);
            otrosDatosTable.addCell(clienteOtro);

            //DetalleComprobante
            float[] tamaniosArticulosHead = {1f, 5f, 2f, 2f};

            // These relative widths (1, 5, 2, 2) are shared by the column header, the detail rows
            // and, summed in pairs, the totals area, so all the columns line up.
            PdfPTable tableArticuloHead = new PdfPTable(tamaniosArticulosHead);
            tableArticuloHead.setWidthPercentage(100);
            tableArticuloHead.setSpacingAfter(5f);
            PdfPCell celdaCantidadHead = new PdfPCell(new Paragraph("Cantidad", tablesHeader));
            celdaCantidadHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell DescripcionHead = new PdfPCell(new Paragraph("Articulo", tablesHeader));
            DescripcionHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell celdaPrecioHead = new PdfPCell(new Paragraph("Precio", tablesHeader));
            celdaPrecioHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell celdaImporteHead = new PdfPCell(new Paragraph("Importe", tablesHeader));
            celdaImporteHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

            tableArticuloHead.addCell(celdaCantidadHead);
            tableArticuloHead.addCell(DescripcionHead);
            tableArticuloHead.addCell(celdaPrecioHead);
            tableArticuloHead.addCell(celdaImporteHead);

            // Stacks the page header: detalleCell3 collects the title, folio, company and client
            // tables in that order with 10-point top and bottom padding, and detalleCell2 below it
            // holds the column header row.
            PdfPTable detalleTableHeaderTopLeft = new PdfPTable(new float[]{1F});
            detalleTableHeaderTopLeft.setWidthPercentage(100);

            PdfPCell detalleCell2 = new PdfPCell();
            detalleCell2.setBorder(PdfPCell.NO_BORDER);
            detalleCell2.setPadding(0);
            PdfPCell detalleCell3 = new PdfPCell();
            detalleCell3.setBorder(PdfPCell.NO_BORDER);
            detalleCell3.setPaddingTop(10);
            detalleCell3.setPaddingLeft(0);
            detalleCell3.setPaddingBottom(10);
            detalleCell3.setPaddingRight(0);
            detalleCell2.addElement(tableArticuloHead);
            detalleCell3.addElement(tableRfc);
            detalleCell3.addElement(tableFolio);
            detalleCell3.addElement(tableHeader1);
            detalleCell3.addElement(otrosDatosTable);
            detalleTableHeaderTopLeft.addCell(detalleCell3);
            detalleTableHeaderTopLeft.addCell(detalleCell2);

            // Sums the widths in pairs, {1+5, 2+2} = {6, 4}, so the observations sit under
            // Cantidad and Articulo and the totals under Precio and Importe.
            float[] anchoColumnasTotales = {tamaniosArticulosHead[0] + tamaniosArticulosHead[1], tamaniosArticulosHead[2] + tamaniosArticulosHead[3]};

            PdfPTable tableOtrosCargos = new PdfPTable(anchoColumnasTotales);
            tableOtrosCargos.setWidthPercentage(100);
            PdfPCell clienteTransporte = null;
            clienteTransporte = new PdfPCell(new Paragraph(observaciones, nota));
            clienteTransporte.setBorder(PdfPCell.NO_BORDER);
            PdfPCell totalesTableCell = new PdfPCell();
            totalesTableCell.setPadding(0);
            totalesTableCell.setBorder(PdfPCell.NO_BORDER);

            // Inner widths {2, 2} split the totals column like the Precio and Importe columns
            // above it; three label/value rows follow.
            PdfPTable totalesTable = new PdfPTable(new float[]{tamaniosArticulosHead[2], tamaniosArticulosHead[3]});
            totalesTable.setWidthPercentage(100);
            PdfPCell subTotalLabel = new PdfPCell(new Paragraph("SUB-TOTAL", totalLabelFont));
            subTotalLabel.setBorder(PdfPCell.NO_BORDER);
            subTotalLabel.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            // The three totals are formatted here from the first pass; importe is overwritten per
            // item later, which does not change these cells already built.
            PdfPCell subTotalValue = new PdfPCell(new Paragraph(formatMoneyFloat(subtotal), totalValueFont));
            subTotalValue.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell totalLabelIVA = new PdfPCell(new Paragraph("I.V.A", totalLabelFont));
            totalLabelIVA.setBorder(PdfPCell.NO_BORDER);
            totalLabelIVA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell totalValueIVA = new PdfPCell(new Paragraph(formatMoneyFloat(iva), totalValueFont));
            totalValueIVA.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell totalLabel = new PdfPCell(new Paragraph("Total", totalLabelFont));
            totalLabel.setBorder(PdfPCell.NO_BORDER);
            totalLabel.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            PdfPCell totalValue = new PdfPCell(new Paragraph(formatMoneyFloat(importe), totalValueFont));
            totalValue.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);

            totalesTable.addCell(subTotalLabel);
            totalesTable.addCell(subTotalValue);

            totalesTable.addCell(totalLabelIVA);
            totalesTable.addCell(totalValueIVA);

            totalesTable.addCell(totalLabel);
            totalesTable.addCell(totalValue);

            totalesTableCell.addElement(totalesTable);

            tableOtrosCargos.addCell(clienteTransporte);
            tableOtrosCargos.addCell(totalesTableCell);

            PdfPTable detalleTable = new PdfPTable(tamaniosArticulosHead);
            detalleTable.setWidthPercentage(100);
            // With two header rows of which one is a footer, the first row (company block and
            // column headers) repeats at the top of each page and the second (observations and
            // totals) is drawn at the bottom of each page rather than where it was added.
            detalleTable.setHeaderRows(2); //Encabezado empresa y articulos            
            detalleTable.setFooterRows(1); //Totales
            PdfPCell itemPedidos = null;
            PdfPCell tLetra = null;
            itemPedidos = new PdfPCell();
            itemPedidos.setBorder(PdfPCell.NO_BORDER);
            itemPedidos.setColspan(4);
            itemPedidos.setPadding(0);
            itemPedidos.addElement(detalleTableHeaderTopLeft);
            tLetra = new PdfPCell();
            tLetra.setBorder(PdfPCell.NO_BORDER);
            tLetra.setColspan(4);
            tLetra.setPadding(0);
            tLetra.addElement(tableOtrosCargos);
            // itemPedidos and tLetra each span all four columns, so each fills one whole header
            // row.
            detalleTable.addCell(itemPedidos);
            detalleTable.addCell(tLetra);
            // These four borderless empty cells are added after every item to make a blank spacer
            // row.
            PdfPCell dummyCell1 = new PdfPCell(new Paragraph(""));
            PdfPCell dummyCell2 = new PdfPCell(new Paragraph(""));
            PdfPCell dummyCell3 = new PdfPCell(new Paragraph(""));
            PdfPCell dummyCell4 = new PdfPCell(new Paragraph(""));
            dummyCell1.setBorder(PdfPCell.NO_BORDER);
            dummyCell2.setBorder(PdfPCell.NO_BORDER);
            dummyCell3.setBorder(PdfPCell.NO_BORDER);
            dummyCell4.setBorder(PdfPCell.NO_BORDER);
            if (totalesList.getLength() > 0) {
                for (int temp = 0; temp < totalesList.getLength(); temp++) {
                    Node nNode = totalesList.item(temp);
                    if (nNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element eElement = (Element) nNode;
                        // Cantidad and descripcion are shown as raw text, while precio goes
                        // through formatPriceText and the line amount through formatMoneyFloat.
                        celdaCantidadHead = new PdfPCell(new Paragraph(eElement.getElementsByTagName("cantidad").item(0).getTextContent(), tableData));
                        celdaCantidadHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                        DescripcionHead = new PdfPCell(new Paragraph(eElement.getElementsByTagName("descripcion").item(0).getTextContent(), tableData));
                        celdaPrecioHead = new PdfPCell(new Paragraph(formatPriceText(eElement.getElementsByTagName("precio").item(0).getTextContent()), tableData));
                        celdaPrecioHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                        String cantidadStr = eElement.getElementsByTagName("cantidad").item(0).getTextContent().trim();
                        cantidadStr = cantidadStr.replace(",", ".");
                        cantidad = parseFloatOrZero(cantidadStr);
                        String precioStr = eElement.getElementsByTagName("precio").item(0).getTextContent().trim();
                        precioStr = precioStr.replace(",", ".");
                        precio = parseFloatOrZero(precioStr);
                        // importe now holds just this item's amount, for example 2 × 50 = 100
                        // shown as "$100", replacing the running total from the first pass.
                        importe = cantidad * precio;
                        celdaImporteHead = new PdfPCell(new Paragraph(formatMoneyFloat(importe), tableData));
                        celdaImporteHead.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                        detalleTable.addCell(celdaCantidadHead);
                        detalleTable.addCell(DescripcionHead);
                        detalleTable.addCell(celdaPrecioHead);
                        detalleTable.addCell(celdaImporteHead);
                        detalleTable.addCell(dummyCell1);
                        detalleTable.addCell(dummyCell2);
                        detalleTable.addCell(dummyCell3);
                        detalleTable.addCell(dummyCell4);
                    }
                }
            }
            // Starts a new page before adding the table, which then splits across further pages as
            // needed with its repeating header and footer rows.
            document.newPage();
            document.add(detalleTable);
        } catch (Exception e) {
        }
    }
}
