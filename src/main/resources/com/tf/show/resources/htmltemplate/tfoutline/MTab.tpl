<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<script src="script.js"></script>
<style type="text/css">
.tab_tb {font-family:verdana,arial;font-size:11px;padding:5px;cursor:pointer;border-bottom:1px dotted #7babbf;}
</style>
</head>
<body style="margin:0;" onload="LoadOutline()">
<table width="100%" border="0" cellpadding="0" cellspacing="0">
#foreach($n in $slideNumberList)
#set($k = $n + 1)
<tr><td id="cellNo$n" class="tab_tb" onclick="setSlide($n)">$k: $slideTitleList.get($n)</td></tr>
#end
</table>
</body>
</html>
