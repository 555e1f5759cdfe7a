-- Lua's keywords and the snippets the editor completes: {input, shown as, template, description};
-- ${name} marks a field Tab moves through, ${cursor} where the caret ends.
return {
	keywords = {
		'and', 'break', 'do', 'else', 'elseif', 'end', 'false', 'for', 'function', 'goto', 'if',
		'in', 'local', 'nil', 'not', 'or', 'repeat', 'return', 'then', 'true', 'until', 'while',
	},
	templates = {
		{'function', 'function name(args) ... end', 'function ${name}(${args})\n\t${cursor}\nend', 'function definition'},
		{'if', 'if cond then ... end', 'if ${cond} then\n\t${cursor}\nend', 'if statement'},
		{'for', 'for i = 1, n do ... end', 'for ${i} = 1, ${n} do\n\t${cursor}\nend', 'numeric for loop'},
		{'for', 'for k, v in pairs(t) do ... end', 'for ${k}, ${v} in pairs(${t}) do\n\t${cursor}\nend', 'for loop over a table'},
		{'while', 'while cond do ... end', 'while ${cond} do\n\t${cursor}\nend', 'while loop'},
		{'repeat', 'repeat ... until cond', 'repeat\n\t${cursor}\nuntil ${cond}', 'repeat loop'},
	},
}
